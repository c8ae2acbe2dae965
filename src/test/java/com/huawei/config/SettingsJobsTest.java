/*
 * Exercises settings jobs end to end: each test gets a fresh ServiceRun whose server has one
 * account, logs in when needed, triggers a request through the proxy or a server push, and checks
 * the broadcast data, the local DAOs or the light-app cache. ok and data wait ten seconds and
 * require the result extra 1 before any check.
 */
package com.huawei.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.dao.impl.AddressBookCfgDao;
import com.huawei.dao.impl.AppInfoDao;
import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.data.BulletinPushData;
import com.huawei.data.ConfigChangeNotifyData;
import com.huawei.data.GetNewsDetailResp;
import com.huawei.data.GetNewsListResp;
import com.huawei.data.GetPosterResp;
import com.huawei.data.QueryVersionHistoryResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.AddressBookItem;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.utils.third.ThirdAppUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Address-book config, bulletins, feedback/version history/poster, light apps through the bound ServiceProxy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest
{
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        // The extra string is 45 ones, 22 zeros and a one, 68 characters in all, so position 67,
        // counting from zero, is set while 45 to 66 are clear.
        run.server.addAccount("alice", "alice123", "Alice", "funcid=" + "1".repeat(45) + "0".repeat(22) + "1"); // 67: mail
    }

    private void login()
    {
        run.login("alice", "alice123");
        // Connection broadcast within 20 s or the test fails; later awaits start after it.
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    @After
    public void stop()
    {
        run.stop();
    }

    private boolean ok(String action)
    {
        // data has already required result 1, so false here means the response itself reported
        // failure, not that no broadcast came.
        return run.<BaseResponseData>data(action).isResponseSuccess();
    }

    @Test
    public void p1AddressBookConfigAndChangePush()
    {
        // Read against the expected strings below, the flag gives userType, the first number
        // canDisplay and the second canModify: the fax row (0, 1) becomes
        // canModify=1;canDisplay=0.
        run.server.addAddressBookItem("alice", true, "mobile", "Mobile", 1, 1)
            .addAddressBookItem("alice", true, "fax", "Fax", 0, 1)
            .addAddressBookItem("alice", false, "email", "Email", 1, 0)
            .addAddressBookItem("alice", false, "deptname", "Dept", 1, 0);
        login();
        run.proxy.getAddressBookConfig();
        assertTrue(ok("com.huawie.espace.service.getaddressbookconfig"));
        // Rows come back in the order the items were added, which the index-based checks rely on.
        List<AddressBookItem> cfg = AddressBookCfgDao.query();
        assertEquals(4, cfg.size());
        assertEquals("name=mobile;label=Mobile;canModify=1;canDisplay=1;userType= 1", cfg.get(0).toString());
        assertEquals("name=fax;label=Fax;canModify=1;canDisplay=0;userType= 1", cfg.get(1).toString());
        assertEquals("name=email;label=Email;canModify=0;canDisplay=1;userType= 0", cfg.get(2).toString());
        assertEquals("name=deptname;label=Dept;canModify=0;canDisplay=1;userType= 0", cfg.get(3).toString());
        // A config change arrives as an unsolicited push, not as a reply to a request.
        run.server.push("alice", BaseMsg.parse("<ConfigChangeNotify><controlCFU>1</controlCFU><SNRNumber>5550</SNRNumber>"
            + "</ConfigChangeNotify>"));
        ConfigChangeNotifyData change = run.data("com.huawie.espace.service.configChangeNotify");
        assertEquals(1, change.getControlCFU());
        assertEquals("5550", change.getSNRNumber());
    }

    @Test
    public void p2BulletinPushListAndDetail()
    {
        login();
        run.server.addNews("Holiday", "Office closed on Friday");
        // Adding news while logged in makes the server push a bulletin; its message id is later
        // the key for the detail request.
        BulletinPushData push = run.data("com.huawie.espace.service.bulletinPushNotify");
        assertEquals("Holiday", push.getTitle());
        run.proxy.getNewsList(10, 0);
        GetNewsListResp list = run.data("com.huawei.espace.service.getnewslist");
        assertEquals(1, list.getList().size());
        run.proxy.getNewsContent(push.getMessageId());
        assertEquals("Office closed on Friday",
            run.<GetNewsDetailResp>data("com.huawei.espace.service.getnewsdetail").getNewsContent());
    }

    @Test
    public void p3FeedbackVersionHistoryPosterConfigPush()
    {
        login();
        run.proxy.feedback("works well");
        assertTrue(ok(CustomBroadcastConst.ACTION_FEEDBACK));
        run.proxy.feedback(" ");
        // A whitespace-only text is expected to fail while still producing a result-1 broadcast.
        assertFalse(ok(CustomBroadcastConst.ACTION_FEEDBACK));
        run.server.addVersion("V1.0", "first release").addVersion("V1.1", "group files");
        run.proxy.queryVersionHistory(new QueryVersionHistory());
        QueryVersionHistoryResp history = run.data(CustomBroadcastConst.ACTION_QUERY_VERSION_HISTORY);
        assertTrue(history.isResponseSuccess());
        // Versions come back in the order added: V1.0 first, and the second carries its
        // description.
        assertEquals(2, history.getVersions().size());
        assertEquals("V1.0", history.getVersions().get(0).getVersion());
        assertEquals("group files", history.getVersions().get(1).getDesc());
        run.server.addPoster("p1", "http://posters.example.com/p1.png")
            .addPoster("p3", "http://posters.example.com/p3.png");
        run.proxy.getPoster("p1");
        GetPosterResp poster = run.data(CustomBroadcastConst.ACTION_GET_POSTER);
        assertTrue(poster.isResponseSuccess());
        assertEquals("p1", poster.getAck().getPosterId());
        assertEquals("http://posters.example.com/p1.png", poster.getAck().getUrl());
        run.proxy.getPoster("p2");
        // Only p1 and p3 exist, so asking for p2 gives an unsuccessful response.
        assertFalse(ok(CustomBroadcastConst.ACTION_GET_POSTER));
        ConfigPush cfg = new ConfigPush();
        cfg.setEnable(true);
        cfg.setNoPushStart("22:00");
        cfg.setNoPushEnd("07:00");
        run.proxy.configPush(cfg);
        assertTrue(ok(CustomBroadcastConst.ACTION_CONFIG_PUSH));
    }

    /**
     * Polls done for up to ten seconds without failing; the caller's following asserts report a
     * time-out.
     */
    private void waitFor(java.util.function.BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
        {
            // Each call idles the main looper for up to 100 ms and consumes any broadcast whose
            // action differs, so none of them can be awaited later in this test.
            run.await("none", 100);
        }
    }

    @Test
    public void p4LightAppsEmailAppsAndThirdAppLaunch() throws Exception
    {
        run.server.lightApps.add("la1", "news", "logo1", "News", "Xinwen", "http://news.example.com/app")
            .add("em1", "email", "logo2", "Mail", "Youjian", "http://mail.example.com/app");
        login(); // asks for the light apps, the email apps and the apps' info
        // Light apps arrive asynchronously after login; the email app's URL prefix should match a
        // deeper page, and its app info must be stored.
        waitFor(() -> LightAppCache.getIns().isLightappUrl("http://mail.example.com/app/page") && AppInfoDao.query("em1") != null);
        assertEquals("News", LightAppCache.getIns().findLightAppById("la1").getNameEn());
        assertEquals("Mail", LightAppCache.getIns().findLightAppById("em1").getNameEn());
        assertEquals("Mail", AppInfoDao.query("em1").getAppName());

        Intent launch = ThirdAppUtil.thirdAppStartIntent("http://app.example.com/?", "key1", "alice");
        String url = launch.getDataString();
        // The timestamp is taken back out of the built URL, since it is chosen when the intent is
        // built; if absent, ts would be the whole URL and the check fails.
        String ts = url.replaceAll(".*timestamp=(\\d+).*", "$1");
        StringBuilder sign = new StringBuilder();
        // Expected signature: SHA-256 of base, key, timestamp and user name joined as shown,
        // written as two uppercase hex digits per byte.
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(
            ("http://app.example.com/?key1&timestamp=" + ts + "&username=alice").getBytes("UTF-8")))
        {
            sign.append(String.format("%02X", b));
        }
        assertTrue(url, url.endsWith("&username=alice&sign=" + sign));
    }

    @Test
    public void p4LightAppStoredAfterTheCacheFilledIsFound()
    {
        run.server.lightApps.add("la1", "news", "logo1", "News", "Xinwen", "http://news.example.com/app");
        login();
        waitFor(() -> LightAppCache.getIns().findLightAppById("la1") != null);
        LightAppEntity app = new LightAppEntity();
        app.setAccount("la2");
        app.setNameEn("Weather");
        app.setFirstUse(0);
        app.setShowInDiscover(0);
        app.setShowInRecent(0);
        // Stored straight through the DAO after the cache was filled; the next line expects the
        // cache lookup to find it all the same.
        assertTrue(LightAppDaoImpl.addLightAppToDB("la2", app) > 0);
        assertEquals("Weather", LightAppCache.getIns().findLightAppById("la2").getNameEn());
    }
}
