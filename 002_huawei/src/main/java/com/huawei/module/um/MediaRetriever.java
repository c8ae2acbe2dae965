/*
 * Base for media-store retrievers: a subclass supplies the query cursor and fills three shared
 * collections. These are a flat item list, a directory list with one entry per bucket, and a map
 * from bucket id to that bucket's items. Item is the serializable record for one media row, and
 * equality between Items depends only on the file path.
 */
package com.huawei.module.um;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaRetriever {

    // the tag for logging purpose
    static final String TAG = "MusicRetriever";

    protected ContentResolver mContentResolver;
    
    /**
     * Keyed by bucket id; ALL_ID (0) is the key whose list holds every item.
     */
    Map<Long,ArrayList<Item>> itemMap = new HashMap<Long, ArrayList<Item>>();
    
    ArrayList<Item> mItems = new ArrayList<Item>();
    ArrayList<Item> dirItems = new ArrayList<Item>();
    
    public MediaRetriever(ContentResolver cr) {
    	mContentResolver = cr;
    }
    
    protected abstract Cursor getCursor();
    
    /**
     * The getters return the live collections, so changes made by a caller are seen by the
     * retriever as well.
     */
    public List<Item> getmItems() {
		return mItems;
	}
     
    public Map<Long, ArrayList<Item>> getItemMap() {
		return itemMap;
	}
    
    public List<Item> getDirItems() {
		return dirItems;
	}
    
    public static final long ALL_ID = 0;
    
    public static class Item implements Serializable{
	private static final long serialVersionUID = -6479920656151169652L;
	long id;
    	String name;
    	long bucketId;
    	String bucketName;
    	long thumbId;
    	int ori = 0;
    	
    	public boolean isForCamera() {
			return isForCamera;
		}
		
		public boolean isFullImage() {
			return isFullImage;
		}
		
		public void setIsFullImage(boolean isFullImage) {
			this.isFullImage = isFullImage;
		}

		public void setIsForCamera(boolean isForCamera) {
			this.isForCamera = isForCamera;
		}

		boolean isFullImage;
    	boolean isForCamera = false;
    	
    	public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
    	
		String filePath;
		public String getFilePath() {
			return filePath;
		}
		
		public String getName() {
			return name;
		}
		public long getBucketId() {
			return bucketId;
		}
		public String getBucketName() {
			return bucketName;
		}
		public long getThumbId() {
			return thumbId;
		}
		public int getOri() {
			return ori;
		}

		public Item(long id, String name, 
				long bid_long, String bid_name, 
				long thumb_long, 
				int ori) {
    		this.id = id;
    		this.name = name;
    		bucketId = bid_long;
    		bucketName = bid_name;
    		thumbId = thumb_long;
    		this.ori = ori;
    	}
    	
		public long getId() {
			return id;
		}
		/**
		 * Both URIs append a number to the external images URI: id for the item itself, thumbId
		 * for its thumbnail.
		 */
		public Uri getUri(){
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
		}

    	
    	public Uri getThumbURI(){
    	
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbId);
		}

		/**
		 * Two items are equal only when this item's filePath is non-null and equals the other
		 * item's path; an item with a null path is not equal even to itself.
		 */
		@Override
		public boolean equals(Object o) {
			if(o==null)
				return false;
			if(!(o instanceof Item))
				return false;
			Item tmp = (Item) o;
			if(filePath!=null&&filePath.equals(tmp.getFilePath()))
				return true;
			else
				return false;
		}
		
		/**
		 * if equals return true, hashcode must be equals;
		 if equals return false, hashcode may be equals;
		 */
		@Override
		public int hashCode() {
			// The hash uses the path when one is set, which matches equals; items without a path
			// fall back to the identity hash.
			return filePath != null ? filePath.hashCode() : super.hashCode();
		}
    }
    
    
    
}
