/*
 * Reports the current role's state to the platform SDK and, for some events, to the game server.
 * report builds a JSON string from UserInfos and uses subType to choose where it goes: 2, 3, 4 and
 * 7 go to the SDK only, 5 goes to both, 6 goes to the server only, and any other value goes
 * nowhere. reportLocal posts a JSON body to the role-log endpoint, and the only handling of a
 * failure is a log entry.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLogic {
    private static String TAG = "TAG_REPORTLOGIC";

    public static void report(int subType) throws JSONException {
        // The server and player names go through JSONObject.quote so that quotes and backslashes
        // are escaped. The numeric fields are written as quoted strings, and a null name becomes
        // the text "null" through String.valueOf.
        String userinfo = "{\"ingot\":\""+UserInfos.mMoney+"\",\"playerId\":\""+UserInfos.mSeedName+"\",\"factionName\":\"丐帮\",\"vipLevel\":\""+UserInfos.mRoleVipLevel+"\",\"serverName\":"+JSONObject.quote(String.valueOf(UserInfos.mZoneName))+",\"playerLevel\":\""+UserInfos.mRoleLevel+"\",\"serverId\":\""+UserInfos.mZoneIndex+"\",\"playerName\":"+JSONObject.quote(String.valueOf(UserInfos.mRoleName))+",\"campId\":\"0\"}";

        switch (subType) {
            case 2:
                PlatformSDK.llsdk.outInGame(userinfo);
            break;

            case 3:
                PlatformSDK.llsdk.outInGame(userinfo);
            break;

            case 4:
                PlatformSDK.llsdk.outInGame(userinfo);
            break;

            case 5:
                // For subType 5 the server report is sent first, and the SDK call runs even if
                // building that report failed.
                reportLocal(subType);
                PlatformSDK.llsdk.outInGame(userinfo);
            break;

            case 6:
                reportLocal(subType);
            break;

            case 7:
                PlatformSDK.llsdk.outInGame(userinfo);
            break;
        }
    }

    /**
     * Sends the account credentials and role fields from UserInfos to the server as a JSON POST.
     */
    private static void reportLocal(int subType) {
        try {
            JSONObject params = new JSONObject();
            params.put("loginKey", UserInfos.mUniqueKey);
            params.put("token", UserInfos.mToken);
            params.put("subType", subType + "");
            params.put("roleId", UserInfos.mSeedName);
            // A null role or zone name makes URLEncoder throw NullPointerException, which the
            // catch below prints, and the report is then skipped.
            params.put("roleName", URLEncoder.encode(UserInfos.mRoleName));
            params.put("roleLevel", UserInfos.mRoleLevel);
            params.put("zoneId", UserInfos.mZoneId);
            params.put("zoneName", URLEncoder.encode(UserInfos.mZoneName));
            params.put("ctime", UserInfos.mRoleCreateTime + "");
            params.put("utime", UserInfos.mRoleLvUpTime + "");
            params.put("dist", "416");
            params.put("sku", "MYSC");
            params.put("vipLevel", UserInfos.mRoleVipLevel);
            params.put("fight", UserInfos.mFight);

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("Content-Type", "application/json");

            String url = "https://api.center.example/Api.php/Api/notifyRolelog";
            // The post is asynchronous and its result is only logged on failure.
            asyncHttpClient.post(AppActivity.instance, url, new StringEntity(params.toString()), "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Log.e(TAG, "数据上报异常");
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch ( JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
