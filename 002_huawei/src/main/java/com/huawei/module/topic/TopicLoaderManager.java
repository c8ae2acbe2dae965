/*
 * Shows topic media in image views and fetches missing files with FileDownloader. loadTopicPic
 * displays a local file when one exists; otherwise it shows a default image and starts a download.
 * downloadPic fetches the full resource. The inDownload set keeps at most one download per key in
 * flight. A key is released when a download fails to start, when it completes either way, or
 * through removeUrl. Each completion broadcasts UPDATE_DATA with the topic id.
 */
package com.huawei.module.topic;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileDownloader;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.io.FileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads the pictures and videos of topics into the circle folder (one file per owner, topic and
 * resource name) and shows them; a resource is downloaded once at a time, keyed by owner, URL and
 * whether it is the thumbnail.
 */
public class TopicLoaderManager
{
    /**
     * Keys of downloads in flight. Every access synchronizes on the set itself.
     */
    private final Set<String> inDownload = new HashSet<String>();

    private int defaultPic;

    private int defaultVideo;

    public void init(int picDefault, int videoDefault)
    {
        defaultPic = picDefault;
        defaultVideo = videoDefault;
        synchronized (inDownload)
        {
            inDownload.clear();
        }
    }

    /**
     * E.g. owner a, URL u and thumbnail give "a|u|true". A null owner or URL appears as the text
     * "null".
     */
    private static String key(String account, String url, boolean thumb)
    {
        return account + '|' + url + '|' + thumb;
    }

    private static String pathOf(Topic topic, MediaResource res, boolean thumb)
    {
        // The topic decides the folder path for the resource name. For thumbnails,
        // UmUtil.getThumbnailPath turns that path into the thumbnail's path.
        String path = topic.createResPath(res.getName());
        return thumb ? UmUtil.getThumbnailPath(path) : path;
    }

    /** Shows the local copy, or the default picture while the thumbnail downloads. */
    public void loadTopicPic(Topic topic, MediaResource res, ImageView view)
    {
        if (topic == null || res == null)
        {
            return;
        }
        // Only images use a thumbnail; videos and other types look for, and download, the full
        // file.
        boolean thumb = res.getMediaType() == MediaResource.TYPE_IMAGE;
        // A resource marked RES_LOCAL is shown from its own local path; others from the path
        // downloads are written to.
        File file = FileUtil.newFile(res.getResourceType() == MediaResource.RES_LOCAL ? res.getLocalPath()
                : pathOf(topic, res, thumb));
        if (file.exists())
        {
            // Decodes the whole file on the calling thread.
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            return;
        }
        // Videos get defaultVideo and every other type defaultPic. The download's return value is
        // not used here; completion is reported by broadcast.
        view.setImageResource(res.getMediaType() == MediaResource.TYPE_VIDEO ? defaultVideo : defaultPic);
        download(topic, res, thumb, 0, 0);
    }

    /** Downloads the whole resource (width and height 0 for the original size). */
    public boolean downloadPic(Topic topic, MediaResource res, int width, int height)
    {
        return download(topic, res, false, width, height);
    }

    private boolean download(final Topic topic, MediaResource res, final boolean thumb, int width, int height)
    {
        if (topic == null || res == null)
        {
            return false;
        }
        final String key = key(topic.getOwnerID(), res.getRemoteUrl(), thumb);
        synchronized (inDownload)
        {
            // add returns false when the key is already present. A repeat request for the same
            // resource then returns true without starting a second download.
            if (!inDownload.add(key))
            {
                return true;
            }
        }
        FileDownloader<Topic> loader = new FileDownloader<Topic>(topic, res)
        {
            @Override
            public void onFail(int statusCode)
            {
                super.onFail(statusCode);
                // The broadcast carries -1 for failure and 1 for success. Either way the key is
                // freed, so a later request can try again.
                finish(key, topic, -1);
            }

            @Override
            public void onSuccess(String url, String accessCode)
            {
                super.onSuccess(url, accessCode);
                finish(key, topic, 1);
            }
        };
        String path = pathOf(topic, res, thumb);
        // Thumbnails use download(path, true). Full files pass width and height, and 0 and 0 keep
        // the original size.
        boolean ok = thumb ? loader.download(path, true) : loader.download(path, width, height);
        // A download that did not start releases its key at once, so a later call can try again.
        if (!ok)
        {
            removeKey(key);
        }
        return ok;
    }

    private void finish(String key, Topic topic, int result)
    {
        removeKey(key);
        WorkCircleFunc.WorkCircleReceiveData d = new WorkCircleFunc.WorkCircleReceiveData(-1, result, null, null);
        d.setTopicId(topic.getTopicId());
        WorkCircleFunc.getIns().sendBroadcast(WorkCircleFunc.UPDATE_DATA, d);
    }

    private void removeKey(String key)
    {
        synchronized (inDownload)
        {
            inDownload.remove(key);
        }
    }

    public void removeUrl(String account, String url, boolean thumb)
    {
        removeKey(key(account, url, thumb));
    }

    public boolean isTopicMediaInDownload(String account, MediaResource res, boolean thumb)
    {
        synchronized (inDownload)
        {
            // A null resource gives false.
            return res != null && inDownload.contains(key(account, res.getRemoteUrl(), thumb));
        }
    }
}
