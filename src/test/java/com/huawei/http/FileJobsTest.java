/*
 * Drives file work end to end through a logged-in client: group-zone uploads, downloads, listing
 * and deletes; chat media sends and received-media downloads; local image picking and rich-content
 * parsing; raw cloud and HTTP transfers; public-account and topic pictures; and call-record
 * uploads. Each test gets a fresh ServiceRun whose IM server holds three accounts and two groups,
 * plus an HttpStandIn file server, and logs alice in. Client broadcasts collect in one queue that
 * next() drains by action, while poll() retries a check until it yields a value. Server-side
 * results are read directly or by acting as bob or carol.
 */
package com.huawei.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.ServiceRun;
import com.huawei.common.BaseReceiver;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.data.unifiedmessage.ImgUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.GetMsgLog;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;
import com.huawei.ecs.mip.msg.QueryCircleTopic;
import com.huawei.groupzone.controller.GroupZoneFileSender;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.controller.UploadFileReceiverData;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.groupzone.maahandler.FileUrlReportRequester;
import com.huawei.groupzone.maahandler.PrepareUploadFileRequester;
import com.huawei.http.data.HttpRequestParam;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.module.um.ImageRetriever;
import com.huawei.module.um.MediaRetriever;
import com.huawei.module.um.MessageSender;
import com.huawei.module.um.ResourcesParser;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.service.ServiceProxy;
import com.huawei.stubs.http.HttpStandIn;
import com.huawei.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

/**
 * Group files, chat media, cloud transfers, call records, topic and public-message pictures: files through the
 * program against the IM and HTTP stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest
{
    /**
     * UP and DOWN are the actions whose data arrive as UmReceiveData when a media upload or
     * download ends. The three arrays group every action listened to per module, so start and stop
     * register and unregister exactly the same sets.
     */
    private static final String UP = "local_um_upload_file_finish", DOWN = "local_um_download_file_finish";
    private static final String[] ZONE = {GroupZoneFunc.FILE_UPLOAD_SUCCESS, GroupZoneFunc.FILE_UPLOAD_FAIL,
        GroupZoneFunc.FILE_DOWNLOAD_SUCCESS, GroupZoneFunc.FILE_DOWNLOAD_FAIL, GroupZoneFunc.FILE_GET_FROM_SERVER_ACK,
        GroupZoneFunc.FILE_DELETE_FROM_SERVER_ACK}, UM = {UP, DOWN}, TOPIC = {CustomBroadcastConst.ACTION_SEND_TOPIC};
    private ServiceRun run;
    private HttpStandIn http;
    /**
     * Holds {action, data} pairs in arrival order from all three modules. next() removes only the
     * entry it returns, so broadcasts of other actions stay queued for a later call.
     */
    private final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
    /**
     * Receivers may fire on the client's own threads, which is why the pairs go into a thread-safe
     * blocking queue.
     */
    private final BaseReceiver receiver = (action, data) -> got.add(new Object[] {action, data});

    @Before
    public void start() throws Exception
    {
        http = HttpStandIn.start(0);
        run = new ServiceRun(0);
        // alice carries a long funcid setting, and bob and carol carry the mobile numbers that n2
        // looks up. Only alice and bob are friends and related in the work circle, so bob can
        // query her topics. g1 holds all three users while g2 lacks alice, which is what makes her
        // g2 upload fail in l1. The server is given the file server's URL.
        run.server.addAccount("alice", "alice123", "Alice a00001", "funcid=" + "1".repeat(45) + "0".repeat(13) + "11")
            .addAccount("bob", "bob123", "Bob b00002", "mobile=13900002222")
            .addAccount("carol", "carol123", "Carol c00003", "mobile=13800003333").addFriend("alice", "bob", "Friends")
            .addGroup("g1", "Team", "bob", "alice", "carol").addGroup("g2", "Others", "bob", "carol").setHttpAddress(http.url())
            .circle.relate("alice", "bob");
        // Receivers are registered before login, so broadcasts raised once the session is up are
        // all caught.
        UmFunc.getIns().registerBroadcast(receiver, UM);
        GroupZoneFunc.ins().registerBroadcast(receiver, ZONE);
        WorkCircleFunc.getIns().registerBroadcast(receiver, TOPIC);
        run.login("alice", "alice123");
        // Waits up to 20 s for the connect broadcast, so every test begins with a connected
        // session.
        assertNotNull(run.take(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    @After
    public void stop()
    {
        // Unregisters the same action sets as start, then stops the service and then the file
        // server, so no receiver outlives its test.
        UmFunc.getIns().unRegisterBroadcast(receiver, UM);
        GroupZoneFunc.ins().unRegisterBroadcast(receiver, ZONE);
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, TOPIC);
        run.stop();
        http.stop();
    }

    /**
     * Calls value until it returns something other than null or Boolean.FALSE. A Supplier<Boolean>
     * therefore works as a wait-for-true, and any other supplier as a wait-for-value. It gives up
     * with an AssertionError after 15 s.
     */
    private <T> T poll(Supplier<T> value)
    {
        // run.await("-", 40) runs between tries and paces the loop by up to 40 ms per round.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; run.await("-", 40))
        {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v))
            {
                return v;
            }
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    private <T> T next(String action)
    {
        // Returns the data of the oldest queued broadcast with this action and removes it. The
        // payload is taken only if got.remove succeeds, so one entry is never handed out twice. It
        // waits through poll, so a missing broadcast fails after 15 s. The cast to T is unchecked,
        // so a wrong type surfaces as a ClassCastException at the caller.
        return (T) poll(() -> {
            for (Object[] g : got)
            {
                if (g[0].equals(action) && got.remove(g))
                {
                    return g[1];
                }
            }
            return null;
        });
    }

    private static File file(String name, String text) throws Exception
    {
        // Each call makes its own temporary directory, so files with the same name never clash
        // across calls or tests.
        File f = new File(Files.createTempDirectory("fj").toFile(), name);
        Files.writeString(f.toPath(), text);
        return f;
    }

    /** the stored object an http://host/path URL names */
    private byte[] stored(String url)
    {
        return http.get(URI.create(url).getRawPath());
    }

    /** PUTs text on the file server; returns its URL */
    private String put(String path, String text) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) URI.create(http.url() + path).toURL().openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream())
        {
            o.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // The PUT must answer 200. The URL returned is the server's Location header rather than
        // one built here.
        assertEquals(200, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    /** who stores a file on the file server and lists it in g1, as his client does; returns its uid */
    private String shares(String who, String name, String text) throws Exception
    {
        // Follows the client's three steps as another user: store the bytes, ask the IM server to
        // prepare an upload (which yields the file id), then report the stored URL under that id.
        // The uid is read from the last row of g1's server list, so this relies on the newest file
        // being listed last.
        String url = put("/group/g1/" + name, text);
        PrepareUploadFileAck p = (PrepareUploadFileAck) run.server.actAs(who,
            PrepareUploadFileRequester.buildRequest("g1", name, text.length()));
        run.server.actAs(who, FileUrlReportRequester.buildRequest(true, "g1", p.getFileId(), name, who, text.length(),
            new FileUrlJsonBody(url, "")));
        List<String[]> files = run.server.groupZone.files("g1");
        return files.get(files.size() - 1)[0];
    }

    @Test
    public void l1UploadGroupFileIsListedWithItsUrl() throws Exception
    {
        File f = file("plan.txt", "group plan");
        // sendZoneFile returns the local row at once. The upload runs afterwards and ends in a
        // FILE_UPLOAD_SUCCESS broadcast.
        GroupFile sent = new GroupZoneFileSender("g1").sendZoneFile(f.getPath(), false);
        UploadFileReceiverData d = next(GroupZoneFunc.FILE_UPLOAD_SUCCESS);
        // Server rows are read by index: 0 is the uid, 1 the name and 6 the stored URL.
        String[] listed = run.server.groupZone.files("g1").get(0);
        assertEquals("plan.txt", listed[1]);
        assertEquals(listed[0], d.getGroupFile().getFileUID());
        assertArrayEquals("group plan".getBytes(), stored(listed[6]));
        GroupFile row = new GroupZoneFileDao().query(sent.getId());
        // The local row must reach status 102 and hold the same URL that the server listed.
        assertEquals(102, row.getStatus());
        assertEquals(listed[6], row.getFileUrl());
        GetMsgLog q = new GetMsgLog();
        q.setTargetID("g1");
        // The upload also posts a group message naming the file between bars, which carol sees in
        // g1's log.
        assertTrue(run.server.actAs("carol", q).toXml().contains("|plan.txt|"));
        // alice is not in g2, so the same file sent there must raise FILE_UPLOAD_FAIL for that
        // row. Its group-file row and its instant message must then carry the statuses checked
        // below.
        GroupFile refused = new GroupZoneFileSender("g2").sendZoneFile(f.getPath(), false);
        assertEquals(refused.getId(), this.<UploadFileReceiverData>next(GroupZoneFunc.FILE_UPLOAD_FAIL).getGroupFile().getId());
        assertEquals(103, new GroupZoneFileDao().query(refused.getId()).getStatus());
        assertEquals("0101", InstantMessageDao.getImById(refused.getInstantMessageId()).getStatus());
    }

    @Test
    public void l2DownloadListedGroupFileAndSearchIt() throws Exception
    {
        // bob's file is on the server but not yet in alice's local table. Fetching g1's list must
        // succeed and store it locally before it can be found by uid.
        String uid = shares("bob", "notes.txt", "bob's notes");
        GroupZoneFunc zone = GroupZoneFunc.ins();
        zone.getToBeUploadedFileAndSearch("g1");
        assertEquals(ResponseCode.REQUEST_SUCCESS, ((UploadFileReceiverData) next(GroupZoneFunc.FILE_GET_FROM_SERVER_ACK)).getRespCode());
        GroupFile gf = new GroupZoneFileDao().queryByFileId(uid);
        // The download writes the stored bytes to a local path, which the success broadcast
        // reports.
        zone.downloadFile(gf, false);
        UploadFileReceiverData d = next(GroupZoneFunc.FILE_DOWNLOAD_SUCCESS);
        assertEquals("bob's notes", Files.readString(new File(d.getGroupFile().getStorePath()).toPath()));
        // Search covers the files that initLocalDownloadedFiles loads. A term matching no file
        // gives an empty list, not null.
        zone.initLocalDownloadedFiles();
        assertEquals(uid, zone.getSearchResult("notes").get(0).getFileUID());
        assertTrue(zone.getSearchResult("plan").isEmpty());
    }

    @Test
    public void l3ListAndDeleteGroupFiles() throws Exception
    {
        GroupZoneFunc zone = GroupZoneFunc.ins();
        ConstGroupManager groups = ConstGroupManager.ins();
        poll(() -> groups.findConstGroupById("g1")); // the login's full sync is done: pushes now start partial syncs
        String bobs = shares("bob", "bobs.txt", "b");
        // the sync that bob's upload starts stores g1's new zone timestamp and reports g1 changed
        poll(() -> groups.findConstGroupById("g1").getTimestamp() > 0);
        // A zone change stays reported until markGroupFileRead clears it.
        assertTrue(zone.isGroupFileChanged("g1"));
        zone.markGroupFileRead("g1");
        assertFalse(zone.isGroupFileChanged("g1"));
        // alice's own file is shared after the flag is cleared. The list fetch then stores both
        // files locally, so the deletes below can find their rows.
        String mine = shares("alice", "mine.txt", "a");
        zone.getToBeUploadedFileAndSearch("g1");
        next(GroupZoneFunc.FILE_GET_FROM_SERVER_ACK);
        GroupZoneFileDao dao = new GroupZoneFileDao();
        assertEquals("bobs.txt", dao.queryByFileId(bobs).getFileName());
        // alice may not delete bob's file, so its ack carries a failure code. Deleting her own
        // file succeeds and leaves one entry on the server, bob's.
        zone.delFile(dao.queryByFileId(bobs));
        UploadFileReceiverData refused = next(GroupZoneFunc.FILE_DELETE_FROM_SERVER_ACK);
        assertTrue(refused.getRespCode() != ResponseCode.REQUEST_SUCCESS);
        zone.delFile(dao.queryByFileId(mine));
        UploadFileReceiverData d = next(GroupZoneFunc.FILE_DELETE_FROM_SERVER_ACK);
        assertEquals(ResponseCode.REQUEST_SUCCESS, d.getRespCode());
        assertEquals(mine, d.getGroupFile().getFileUID());
        assertEquals(1, run.server.groupZone.files("g1").size());
    }

    @Test
    public void m1SendFileUploadsThenSendsItsUrl() throws Exception
    {
        File f = file("m1.txt", "hello file");
        // The file is uploaded before the message carrying its URL reaches bob. Parsing bob's log
        // body back into a resource checks that the URL holds the bytes and that the access code
        // matches the one in the upload broadcast.
        InstantMessage im = new MessageSender("bob", false).sendMedia(new FileUniMessage(f.getPath(), 1), false);
        UmReceiveData d = next(UP);
        assertEquals(UmReceiveData.FINISH_SUCCESS, d.status);
        InstantMessage row = InstantMessageDao.getImById(im.getId());
        assertEquals("0102", row.getStatus());
        GetMsgLog q = new GetMsgLog();
        q.setTargetID("alice");
        String body = StringUtil.findStringElement(run.server.actAs("bob", q).toXml(), "<body>", "</body>");
        MediaResource sent = new ResourcesParser(body).getSingleResource();
        assertArrayEquals("hello file".getBytes(), stored(sent.getRemoteUrl()));
        assertEquals(d.media.getAccessCode(), sent.getAccessCode());
        // A path that does not exist still yields a message row, but the upload broadcast reports
        // FINISH_FAIL and the row keeps the status asserted.
        InstantMessage gone = new MessageSender("bob", false).sendMedia(new FileUniMessage(f.getPath() + ".gone", 1), false);
        assertEquals(UmReceiveData.FINISH_FAIL, this.<UmReceiveData>next(UP).status);
        assertEquals("0101", InstantMessageDao.getImById(gone.getId()).getStatus());
        // A picture sent to g1 with the group flag set must appear as a groupchat entry in the log
        // of each other member.
        new MessageSender("g1", true).sendMedia(new ImgUniMessage(file("m1.jpg", "team picture").getPath(), 1, false), false);
        assertEquals(UmReceiveData.FINISH_SUCCESS, this.<UmReceiveData>next(UP).status);
        q.setTargetID("g1");
        for (String member : new String[] {"bob", "carol"})
        {
            String log = run.server.actAs(member, q).toXml();
            assertTrue(log, log.contains("groupchat") && log.contains("m1.jpg"));
        }
    }

    @Test
    public void m2DownloadReceivedMediaIntoMessage() throws Exception
    {
        // The picture is stored first so that its URL can go into the body bob sends. alice
        // receives it through the client's receive broadcast.
        String url = put("/normal/1/pic.jpg", "bob's file");
        ChatMessage m = new ChatMessage();
        m.setTo("alice");
        m.setBody(new ImgUniMessage(file("pic.jpg", "bob's file").getPath(), 1, false).toString(url));
        run.server.actAs("bob", m);
        Message got = ((Messages) run.take("com.huawei.espace.service.recvmessage", 10000).getSerializableExtra("data")).getMsgList().get(0);
        // The received body is saved as an instant-message row so the downloads have a row to
        // update.
        InstantMessage im = new InstantMessage();
        im.setFromId("bob");
        im.setContent(got.getBody());
        InstantMessageDao.insert(im, false);
        MediaResource media = new ResourcesParser(im.getContent()).getSingleResource();
        assertEquals("pic.jpg", media.getName());
        // A thumbnail download leaves the message content unchanged. The full download then
        // records a local path, holding the stored bytes, in the message's first media resource.
        UmFunc.getIns().downloadFile(im, media, true);
        assertTrue(this.<UmReceiveData>next(DOWN).isThumbNail);
        assertEquals(got.getBody(), InstantMessageDao.getImById(im.getId()).getContent());
        UmFunc.getIns().downloadFile(im, media, false);
        UmReceiveData d = next(DOWN);
        assertEquals(UmReceiveData.FINISH_SUCCESS, d.status);
        String local = InstantMessageDao.getImById(im.getId()).getMediaResList().get(0).getLocalPath();
        assertEquals("bob's file", Files.readString(new File(local).toPath()));
        // A resource whose name steps out of the folder with ../ must end in FINISH_FAIL.
        MediaResource evil = new ResourcesParser(got.getBody().replace("|pic.jpg|", "|../../evil.jpg|")).getSingleResource();
        UmFunc.getIns().downloadFile(im, evil, false);
        assertEquals(UmReceiveData.FINISH_FAIL, this.<UmReceiveData>next(DOWN).status);
    }

    @Test
    public void m3PickLocalImagesAndParseUmContent() throws Exception
    {
        // The rows mimic the system image store with ids, names, bucket ids and names, orientation
        // and file path. The provider registered under the media authority answers every query
        // with this cursor, so the retriever sees these two rows in this order whatever projection
        // or sort it asks for.
        MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name", "bucket_id", "bucket_display_name",
            "mini_thumb_magic", "orientation", "_data"});
        c.addRow(new Object[] {2, "new.jpg", 7, "Camera", 0, 90, "/sdcard/DCIM/new.jpg"});
        c.addRow(new Object[] {1, "old.jpg", 8, "Shots", 0, 0, "/sdcard/Shots/old.jpg"});
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider()
        {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return c; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Results are grouped by bucket id. Bucket 8 holds old.jpg, bucket 7 holds new.jpg with
        // orientation 90, and the directory list starts from the first row.
        ImageRetriever r = SystemMediaManager.getIns().getRetriver(RuntimeEnvironment.getApplication().getContentResolver(), false);
        assertEquals(2, r.getCount(MediaRetriever.ALL_ID));
        assertEquals("/sdcard/Shots/old.jpg", r.getItems(8).get(0).getFilePath());
        assertEquals(90, r.getItems(7).get(0).getOri());
        assertEquals("/sdcard/DCIM/new.jpg", r.getDirItems().get(0).getFilePath());
        // A body with one resource between /:um_begin and /:um_end parses into three resources,
        // with the image at index 1. The text becomes "see [image] ok". The fields after the name
        // give width 40 and access code ac1, the http URL makes the source cloud, and the media id
        // is 1.
        ResourcesParser p = new ResourcesParser("see /:um_begin{http://h/a.jpg|image|5|a.jpg|0|40;30;ac1}/:um_end ok");
        MediaResource img = p.getResources().get(1);
        assertEquals(3, p.getResources().size());
        assertEquals("see [image] ok", p.getReplacedString());
        assertEquals(MediaResource.SOURCE_CLOUD, img.getSourceType());
        assertEquals("ac1", img.getAccessCode());
        assertEquals(40, img.getWidth());
        assertEquals(1, img.getMediaId());
    }

    /**
     * Turns each finished transfer into one string in done, "url code" on success and "fail
     * reason" on failure, so a test can wait on a single queue.
     */
    private static final class Transfer implements HttpCloudHandler.HttpCallback
    {
        final BlockingQueue<String> done = new LinkedBlockingQueue<>();
        public void onInitTransfer(int handle) { }
        public void onProgress(int size, int process) { }
        public void onFail(int reason) { done.add("fail " + reason); }
        public void onSuccess(String url, String code) { done.add(url + " " + code); }
    }

    @Test
    public void n1CloudDriveAndHttpTransfers() throws Exception
    {
        File f = file("n1.txt", "cloud data");
        Transfer up = new Transfer(), down = new Transfer();
        HttpCloudHandler.ins().uploadFile(new FileUniMessage(f.getPath(), 1), new FileUploader.NormalParam("normal"), up);
        // The result is split on the space. The URL must point under /normal/ on the file server
        // and end in the file name, and the code is passed back to download it.
        String[] r = poll(up.done::poll).split(" ");
        assertTrue(r[0], r[0].startsWith(http.url() + "/normal/") && r[0].endsWith("/n1.txt"));
        File back = new File(f.getParent(), "back.txt");
        HttpCloudHandler.ins().downloadFile(new HttpCloudHandler.DownloadParam(r[0], back.getPath(), r[1]), down);
        // A finished download reports null for both URL and code, giving "null null".
        assertEquals("null null", poll(down.done::poll));
        assertEquals("cloud data", Files.readString(back.toPath()));
        BlockingQueue<Integer> ends = new LinkedBlockingQueue<>();
        // Success adds the handle and failure adds the negated status, so both can share one
        // queue. A 404 therefore arrives as -404.
        HttpManager.getInstance().registerCallbackProcessor(new TransFileCallbackProcessor()
        {
            public void onTransSucceed(int handle, String url, String code) { ends.add(handle); }
            public void onTransFailed(int status, int handle) { ends.add(-status); }
            public void onTransProcess(int handle, int cur, int tol) { }
        });
        HttpRequestParam p = new HttpRequestParam();
        p.setMethod("PUT");
        p.setUrl(http.url() + "/n1/copy.txt");
        p.setFilePath(f.getPath());
        // upLoadFile returns the handle that the success callback later reports.
        assertEquals(HttpManager.getInstance().upLoadFile(p), (int) poll(ends::poll));
        assertArrayEquals("cloud data".getBytes(), http.get("/n1/copy.txt"));
        p.setMethod("GET");
        p.setUrl(http.url() + "/n1/none.txt");
        HttpManager.getInstance().downLoadFile(p);
        assertEquals(-404, (int) poll(ends::poll));
    }

    @Test
    public void j3PublicMessagePictureIsDownloadedOnReceipt() throws Exception
    {
        // The item in this public-account picture message carries the stored URL. Receiving the
        // message saves it and starts a thumbnail download by itself, with no call from the test.
        String url = put("/normal/pa/p.jpg", "pub picture");
        PublicAccountMsg m = new PublicAccountMsg("pa.it");
        m.setType(MsgContent.MsgType.PIC);
        m.setPubNoMsgItems(Collections.singletonList(PublicAccountMsgItem.createMsgItemForPic(
            new FileUniMessage(null, 0).toString(url), PublicAccountMsg.Source.INNER, MsgContent.MsgType.PIC)));
        PublicAccountFunc.onReceiveMessage(m);
        UmReceiveData d = next(DOWN);
        assertEquals(UmReceiveData.FINISH_SUCCESS, d.status);
        assertTrue(d.isThumbNail);
        assertEquals(m.getId(), PublicAccountMsgDao.queryLast("pa.it").getId());
        // The thumbnail lands at the public path built from the account, the resource name and the
        // thumbnail flag.
        String thumb = UmUtil.createPublicPath("pa.it", d.media.getName(), true);
        assertEquals("pub picture", Files.readString(new File(thumb).toPath()));
    }

    @Test
    public void k1TopicPictureIsUploadedBeforeTheTopic() throws Exception
    {
        File pic = file("k1.jpg", "picture bytes");
        // Clearing the cache makes the new topic its only entry, so index 0 finds it.
        TopicCache.getIns().clear();
        ServiceProxy.sendTopic("with picture", Arrays.asList(pic.getPath()), false, false, null);
        WorkCircleFunc.WorkCircleReceiveData d = next(CustomBroadcastConst.ACTION_SEND_TOPIC);
        assertEquals(ResponseCode.REQUEST_SUCCESS, d.getRespCode());
        QueryCircleTopic q = new QueryCircleTopic();
        q.setTopicId(TopicCache.getIns().getTopics("").get(0).getTopicId());
        // bob, who is related to alice, queries the topic. Its media list must point under
        // /circle/ on the file server and hold the picture's bytes, which shows the picture was
        // uploaded as part of publishing.
        String um = StringUtil.findStringElement(run.server.actAs("bob", q).toXml(), "<umList>", "</umList>");
        MediaResource up = new ResourcesParser(um).getSingleResource();
        assertTrue(up.getRemoteUrl(), up.getRemoteUrl().startsWith(http.url() + "/circle/"));
        assertArrayEquals("picture bytes".getBytes(), stored(up.getRemoteUrl()));
    }

    @Test
    public void k1TopicCancelledWhilePictureUploadsIsNotPublished() throws Exception
    {
        TopicCache.getIns().clear();
        ServiceProxy.sendTopic("cancelled", Arrays.asList(file("k1c.jpg", "picture").getPath()), false, false, null);
        Topic cancelled = TopicCache.getIns().getTopics("").get(0);
        // Cancelling right after sendTopic must succeed while the topic is still sending.
        assertTrue(AutoCancelStack.getIns().cancelAuto(cancelled.getTopicId()));
        poll(() -> cancelled.getContents().get(0).getAccessCode()); // its picture's upload has ended
        // A second topic serves as a marker: once its success arrives, the cancelled one has had
        // its chance to go out. The cancelled topic must still be SENDING, since no publish reply
        // moved its state.
        ServiceProxy.sendTopic("after", null, false, false, null);
        assertEquals(ResponseCode.REQUEST_SUCCESS, this.<WorkCircleFunc.WorkCircleReceiveData>next(TOPIC[0]).getRespCode());
        assertTrue(cancelled.isSameSendState(Topic.SendState.SENDING));
    }

    @Test
    public void n2CallRecordsUploadedForFriendAndStranger()
    {
        AnyContactsHandler h = AnyContactsHandler.ins();
        // uploadInfo is retried until it returns 0 for bob's number. The record posted to
        // /cloudrecord/calls must then hold the ids A00001 and B00002.
        poll(() -> h.uploadInfo("13900002222") == 0);
        assertTrue(poll(() -> calls().contains("fromid=A00001&fromnumber=&toid=B00002&tonumber=&status=")));
        // carol's number gives -1, yet a record naming her id is still uploaded.
        assertEquals(-1, h.uploadInfo("13800003333"));
        assertTrue(poll(() -> calls().contains("toid=C00003")));
    }

    private String calls()
    {
        // Nothing is stored under this path until a record arrives. The empty string then lets
        // contains() return false, so poll keeps waiting.
        byte[] b = http.get("/cloudrecord/calls");
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }
}
