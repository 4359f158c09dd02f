/*
 * Holds one entry for the list and pager adapters: an int id, the str_sar_no label, the str_sar
 * text that the adapters render as HTML, and str_img, the name of a drawable resource looked up by
 * name.
 */
package com.ki.goodnightvideostatus2017.Model;

public class ModelItem {

    public int s_id;
    public String str_sar_no;
    public String str_sar;
    public String str_img;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getStr_sar_no() {
        return str_sar_no;
    }

    public void setStr_sar_no(String str_sar_no) {
        this.str_sar_no = str_sar_no;
    }

    public String getStr_sar() {
        return str_sar;
    }

    public void setStr_sar(String str_sar) {
        this.str_sar = str_sar;
    }

    public String getStr_img() {
        return str_img;
    }

    public void setStr_img(String str_img) {
        this.str_img = str_img;
    }

    /**
     * Sets all four fields; there is no no-argument constructor.
     */
    public ModelItem(int s_id, String str_sar_no, String str_sar, String str_img) {
        this.s_id = s_id;
        this.str_sar_no = str_sar_no;
        this.str_sar = str_sar;
        this.str_img = str_img;
    }
}
