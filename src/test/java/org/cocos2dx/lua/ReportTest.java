/*
 * Checks where ReportLogic.report sends each sub type from 1 to 8. A report to the channel shows
 * up as a SkipActivity log, and a report to the center shows up in the center's recorded reports,
 * each carrying the login key and token.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The role report: to the channel, to the center's notifyRolelog, or to both. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void reportGoesToChannelCenterOrBoth() throws Exception {
        host.launch();
        Host.enterRole();
        List<Integer> toChannel = new ArrayList<>();
        for (int subType = 1; subType <= 8; subType++) {
            // A sub type counts as sent to the channel if the SkipActivity log grew during its
            // call.
            int before = ShadowLog.getLogsForTag("SkipActivity").size();
            ReportLogic.report(subType);
            if (ShadowLog.getLogsForTag("SkipActivity").size() > before) {
                toChannel.add(subType);
            }
        }
        // Sub types 2, 3, 4, 5 and 7 reach the channel; with 5 and 6 at the center, sub type 5
        // goes to both.
        assertEquals(Arrays.asList(2, 3, 4, 5, 7), toChannel);
        assertEquals("othInGame {\"ingot\":\"0\",\"playerId\":\"10001\",\"factionName\":\"丐帮\",\"vipLevel\":\"1\","
                + "\"serverName\":\"一区\",\"playerLevel\":\"12\",\"serverId\":\"1\",\"playerName\":\"小蜘蛛\",\"campId\":\"0\"}",
                ShadowLog.getLogsForTag("SkipActivity").get(0).msg);

        // Center reports arrive from another thread. After two have arrived, the pause and idle
        // give any extra report time to land, so the exact list below would catch it.
        host.await(() -> host.center.reports.size() == 2);
        Thread.sleep(200);
        host.idle();
        List<String> toCenter = new ArrayList<>();
        for (JSONObject report : host.center.reports) {
            toCenter.add(report.getString("subType"));
            assertEquals(UserInfos.mUniqueKey, report.getString("loginKey"));
            assertEquals(UserInfos.mToken, report.getString("token"));
        }
        // Sorted because the two requests may arrive in either order.
        toCenter.sort(null);
        assertEquals(Arrays.asList("5", "6"), toCenter);
    }
}
