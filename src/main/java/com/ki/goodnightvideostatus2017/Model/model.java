/*
 * Mutable record used by Customadapter, which reads only iscurrentclick and title from it. Its
 * many constructors each set a different subset of fields. Every field that a constructor leaves
 * out keeps its Java default of 0, false or null until a setter changes it. title and url are set
 * only through their setters.
 */
package com.ki.goodnightvideostatus2017.Model;

public class model {

    int imgid;
    String image_url;
    String image_name;
    String coloroftxt;
    String catnm;
    String catkeynm;
    boolean ispurchase;
    /**
     * When true, Customadapter hides this item's row; only the five-argument constructor and
     * setIscurrentclick set it.
     */
    boolean iscurrentclick;
    String fontname;
    /**
     * title stays null until setTitle is called, and Customadapter passes it straight to the row's
     * TextView.
     */
    String title, url;

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public boolean isIspurchase() {
        return ispurchase;
    }

    public void setIspurchase(boolean ispurchase) {
        this.ispurchase = ispurchase;
    }

    public model(int imgid, boolean ispurchase) {
        this.imgid = imgid;
        this.ispurchase = ispurchase;
    }

    /**
     * Leaves ispurchase false, unlike the two-argument form above.
     */
    public model(int imgid) {
        this.imgid = imgid;
    }

    public String getFontname() {
        return fontname;
    }

    /**
     * Sets only fontname; all other fields keep their defaults.
     */
    public model(String fontname) {
        this.fontname = fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    /**
     * Sets the URL and name along with the purchase flag; imgid stays 0.
     */
    public model(String image_url, String image_name, boolean ispurchase) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.ispurchase = ispurchase;
    }

    public model(int imgid, String image_name, String coloroftxt) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
    }

    /**
     * Same as the three-argument form, plus catkeynm.
     */
    public model(int imgid, String image_name, String coloroftxt, String catkeynm) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
        this.catkeynm = catkeynm;
    }

    public String getColoroftxt() {
        return coloroftxt;
    }

    public void setColoroftxt(String coloroftxt) {
        this.coloroftxt = coloroftxt;
    }

    public String getCatnm() {
        return catnm;
    }

    public void setCatnm(String catnm) {
        this.catnm = catnm;
    }

    public String getCatkeynm() {
        return catkeynm;
    }

    public void setCatkeynm(String catkeynm) {
        this.catkeynm = catkeynm;
    }

    public model(int imgid, String image_name) {
        this.imgid = imgid;
        this.image_name = image_name;
    }


    /**
     * The only constructor that sets iscurrentclick or catnm.
     */
    public model(String image_url, String image_name, int imgid, boolean iscurrentclick, String catnm) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.imgid = imgid;
        this.iscurrentclick = iscurrentclick;
        this.catnm = catnm;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
