/*
 * Holds the name and index that together select one image from the loaded animation resources, and
 * Animation reads both when it draws a frame.
 */
package belvator.base.animation;

public class Frame {

    private String anim_name;
    private int anim_id;
    
    public Frame(String anim_name,int id)
    {
        this.anim_name = anim_name;
        this.anim_id = id;
    }

    public String getAnim_name() {
        return anim_name;
    }

    public void setAnim_name(String anim_name) {
        this.anim_name = anim_name;
    }

    public int getAnim_id() {
        return anim_id;
    }

    public void setAnim_id(int anim_id) {
        this.anim_id = anim_id;
    }
    
}
