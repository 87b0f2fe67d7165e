package vn.net.zalnenor.base.interfaces;

/**
 * Implemented by whatever advances the game once the current level is finished.
 */
public interface ICompleteLevel {
    /**
     * Đã hoàn thành cấp độ này. hãy chuyển sang cấp độ khác!
     */
    void completeLevel();
}
