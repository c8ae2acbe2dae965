/*
 * Builds a gallery of local images, or mp4 videos, from the platform media store, grouped into
 * buckets. prepare() queries newest-first and turns each row into an Item, adding it to the flat
 * list and to its bucket's list. The first item of each bucket becomes that bucket's directory
 * entry. Finally prepare() puts a synthetic "all" entry with ALL_ID at the head of the directory
 * list. The getters read only what prepare() has filled, so before it runs getItems gives null and
 * getCount gives 0.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageRetriever extends MediaRetriever {

	private boolean isVideo;
	
    private static final String MP4_END = ".mp4";
    
	public ImageRetriever(ContentResolver cr, boolean isVideo) {
		super(cr);
		this.isVideo = isVideo;
	}
	
	/**
	 * isVideo, fixed at construction, chooses between the video and image external content URIs.
	 */
	protected Uri getUri(){
		if(isVideo)
			return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Cursor getCursor() {
		Uri uri = getUri();
    	Logger.info(TAG, "URI: " + uri.toString());
    	
		// Both branches sort by date_modified descending; prepare relies on this so that the first
		// row of each bucket, and of the whole result, is the newest.
		if(isVideo)
			return mContentResolver.query(uri, null, null, null, "date_modified DESC ");
		return MediaStore.Images.Media.query(mContentResolver, uri, null, null, "date_modified DESC ");
	}

	/**
	 * Each call appends to the inherited collections without clearing them. The cursor is closed
	 * in finally on every path, including both early returns.
	 */
	public void prepare() {

    	// Prepare the query
    	Cursor cur = null;
    	try {
    		cur = getCursor();
        	Logger.info(TAG, "Query finished. " +
        			((null == cur) ? "Returned NULL." : "Returned a cursor."));	
        	
        	if (null == cur) {
        		// Query failed
        		Logger.error(TAG, "Failed to retrieve music: cursor is null :-(");
        		return;
        	}
        	if (!cur.moveToFirst()) {
        		// Nothing to query.
        		Logger.error(TAG, "Failed to move cursor to first row (no query results).");
        		return;
        	}

        	// retrieve the indices of the columns where the ID, name, etc. of the media are
        	int bucketIdColumn = getBucketIdColumn(cur);
        	int bucketNameColumn = getBucketNameColumn(cur);
        	int thumbIdColumn = getThumbIdColumn(cur);
        	int oriColumn = getOriColumn(cur);
        	
        	int idColumn = getIdColumn(cur);
        	int nameColumn = getNameColumn(cur);
        	int dataColumn = getDataColumn(cur);
        	
        	do {

        		long bucketId = cur.getLong(bucketIdColumn);
        		
        		// Orientation falls back to 0 whenever its column index is negative.
        		Item item = new Item(cur.getLong(idColumn),
     	   				cur.getString(nameColumn),
     	   				bucketId,
     	   				cur.getString(bucketNameColumn),
     	   				cur.getLong(thumbIdColumn),
     	   				oriColumn>=0?cur.getInt(oriColumn):0
     	   				);
        		item.setFilePath(cur.getString(dataColumn));
        		if(isVideo){
        			// Inside the do-while, continue jumps to the moveToNext condition, so a
        			// non-mp4 video is skipped without being stored in any collection.
        			if(!isMp4Format(item.name))
        				continue;
        		}
        		mItems.add(item);
        		saveInMap(bucketId,item);
        		
        	} while (cur.moveToNext());

        	Logger.info(TAG, "Done querying media. MusicRetriever is ready.");
        	// If no item was kept, no "all" entry is added and ALL_ID gets no map entry. Otherwise
        	// the entry reuses the newest item's thumbnail id, orientation and path as its cover,
        	// and maps ALL_ID to the mItems list itself, not to a copy.
        	if(mItems.size()>0){
        		Item i1 = mItems.get(0);
        		Item allItem = new Item(ALL_ID, "", ALL_ID, getAllBucketName(), i1.getThumbId(), i1.ori);
        		allItem.setFilePath(i1.getFilePath());
        		dirItems.add(0,allItem);
        		itemMap.put(ALL_ID, mItems);
        	}
    	}
    	finally {
    		if (cur != null) {
    			cur.close();
    		}
    	} 
    }

	private boolean isMp4Format(String name) {
		// A video with an empty or null name is kept. Any other name must end in ".mp4", compared
		// case-insensitively; for example, "CLIP.MP4" passes.
		if(TextUtils.isEmpty(name))
			return true;
		return name.toLowerCase(Locale.ENGLISH).endsWith(MP4_END);
	}
	
	private int getDataColumn(Cursor cur){
		return cur.getColumnIndex(MediaColumns.DATA);
	}
	
	private int getNameColumn(Cursor cur){
		return cur.getColumnIndex(MediaColumns.DISPLAY_NAME);
	}
	
	private int getIdColumn(Cursor cur){
		return cur.getColumnIndex(ImageColumns._ID);
	}
	
	private int getOriColumn(Cursor cur){
		return cur.getColumnIndex(isVideo?"":ImageColumns.ORIENTATION);
	}
	
	private int getBucketNameColumn(Cursor cur){
		return cur.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME);
	}
    /**
     * The first item seen for a bucket creates that bucket's list and becomes its entry in
     * dirItems; with newest-first order, each bucket's directory entry is therefore its newest
     * item.
     */
    private void saveInMap(long bidlong,Item item) {
    	ArrayList<Item> arrayList = itemMap.get(bidlong);
    	if(arrayList==null){
    		arrayList = new ArrayList<MediaRetriever.Item>();
    		itemMap.put(bidlong, arrayList);
    		dirItems.add(item);
    	}
		arrayList.add(item);
	}
    
    public ArrayList<Item> getItems(long bidlong) {
		return itemMap.get(bidlong);
	}
    
    public int getCount(long bidlong) {
    	List<Item> list = itemMap.get(bidlong);
    	return list==null?0:list.size();
	}
    
    public int getBucketIdColumn(Cursor cur){
		return cur.getColumnIndex(ImageColumns.BUCKET_ID);
	}
    public int getThumbIdColumn(Cursor cur){
		return cur.getColumnIndex(ImageColumns.MINI_THUMB_MAGIC);
	}
	
	
	/**
	 * This is the label of the synthetic "all" entry, picked between the video and the picture
	 * string by isVideo.
	 */
	public String getAllBucketName(){
		int resid = isVideo?R.string.all_sd_card_video:R.string.all_sd_card_picture;
		return LocContext.getResources().getString(resid);
	}
    

}
