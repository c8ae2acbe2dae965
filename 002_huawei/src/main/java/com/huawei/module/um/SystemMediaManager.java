/*
 * Process-wide singleton holding an in-memory image cache and two lazily built ImageRetriever
 * instances, one for videos and one for images. getIns is synchronized. getRetriver creates and
 * prepares a retriever on the first request and reuses it until clearRetriver drops it; the next
 * request after that builds and prepares a new one.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.common.library.asyncimage.ImageCache;
import com.huawei.ecs.mtk.log.Logger;

public class SystemMediaManager {
    private static final int CACHESIZE = 8;
    private ImageCache bitmapLruCache;
    private static SystemMediaManager ins;

    public static synchronized SystemMediaManager getIns() {
        if(null == ins){
            ins = new SystemMediaManager();
        }
        return ins;
    }
    
    private SystemMediaManager(){
        // Heap limit in kilobytes: a 256 MB heap gives 262144, and the cache is built with 32768.
        // The log line divides again to show megabytes.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        Logger.debug("eSpaceService","maxMeory = "+maxMemory/1024);
        bitmapLruCache = new ImageCache(maxMemory / CACHESIZE);
    }
    
    public void addDrawable(String path, BitmapDrawable drawable){
        bitmapLruCache.addBitmapToCache(path, drawable);
    }
    
    public ImageCache getImageCache(){
        return bitmapLruCache;
    }
    
    public BitmapDrawable getDrawable(String path){
        return bitmapLruCache.getBitmapFromMemCache(path);
    }
    
    public void clearCache(){
        Logger.debug("eSpaceService","clear cache.");
        bitmapLruCache.clearCaches();
    }
    
    private ImageRetriever retriver;
    private ImageRetriever videoRetriver;
    
    /**
     * The ContentResolver is used only when a retriever is first built; later calls ignore it.
     */
    public ImageRetriever getRetriver(ContentResolver cr, boolean isVideo) {
        if (isVideo) {
            if (videoRetriver == null) {
                videoRetriver = new ImageRetriever(cr, true);
                videoRetriver.prepare();
            }
            return videoRetriver;
        } else {
            if (retriver == null) {
                retriver = new ImageRetriever(cr, false);
                retriver.prepare();
            }
            return retriver;
        }
    }
    
    public void clearRetriver(boolean isVideo){
        Logger.debug("eSpaceService","isVideo = "+isVideo);
        if(isVideo){
            videoRetriver = null;
        }else{
            retriver = null;
        }
    }
}
