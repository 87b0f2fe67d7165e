/*
 * Plain data holder for one feed item, which Gson fills by reflection on its fields. The shared
 * converter uses upper camel case naming, so these already capitalized field names match JSON keys
 * unchanged, e.g. key FItemId fills FItemId. Getters and setters only copy values.
 */
package vn.net.zalnenor.base.api.entity;

public class GetContentEntity extends BaseEntity {
    private int FItemCateId;
    private int FItemId;
    private String FitemImage;
    private String FitemName;
    /**
     * Exposed as isNew/setNew, so bean-style tools see the property as "new".
     */
    private boolean IsNew;
    private String Note1;
    private String Note2;
    private String Note3;
    
    public int getFItemCateId() {
        return FItemCateId;
    }
    public int getFItemId() {
        return FItemId;
    }
    public String getFitemImage() {
        return FitemImage;
    }
    public String getFitemName() {
        return FitemName;
    }
    public String getNote1() {
        return Note1;
    }
    public String getNote2() {
        return Note2;
    }
    public String getNote3() {
        return Note3;
    }
    public boolean isNew() {
        return IsNew;
    }
    public void setFItemCateId(int fItemCateId) {
        FItemCateId = fItemCateId;
    }
    public void setFItemId(int fItemId) {
        FItemId = fItemId;
    }
    public void setFitemImage(String fitemImage) {
        FitemImage = fitemImage;
    }
    public void setFitemName(String fitemName) {
        FitemName = fitemName;
    }
    public void setNew(boolean isNew) {
        IsNew = isNew;
    }
    public void setNote1(String note1) {
        Note1 = note1;
    }
    public void setNote2(String note2) {
        Note2 = note2;
    }
    public void setNote3(String note3) {
        Note3 = note3;
    }
    
    
}
