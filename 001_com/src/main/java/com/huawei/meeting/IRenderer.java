package com.huawei.meeting;

/**
 * This is a interface class to display video data by self-defined render
 */
public interface IRenderer {
    /*
     * Render initialization.
     */

    void render_init();

    /*
     * Resize size of surface
     */
    void render_resize(int aplayer_center_type, int width, int height);

    /*
     * Render picture and will be call before Render_Draw.
     */
    void render_pre_draw(int aplayer_center_type, float zoom_ratio, int internal_format, int data_width);

    /*
     * Render picture.
     */
    void render_draw(int aplayer_center_type, float zoom_ratio, int data_width, int data_height, int frame_index);
}
