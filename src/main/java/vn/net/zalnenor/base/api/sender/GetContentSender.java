/*
 * Holds the app id and category id that GetContentRequest reads and posts as form fields; both are
 * 0 until set.
 */
package vn.net.zalnenor.base.api.sender;

public class GetContentSender {
    private int appid;
    private int cateId;
    
    public int getAppid() {
        return appid;
    }
    public int getCateId() {
        return cateId;
    }
    public void setAppid(int appid) {
        this.appid = appid;
    }
    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
    
    /**
     * Shows both ids, e.g. GetContentSender{appid=9, cateId=39}.
     */
    @Override
    public String toString() {
        return "GetContentSender{" +
            "appid=" + appid +
            ", cateId=" + cateId +
            '}';
    }
}
