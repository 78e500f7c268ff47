/*
 * Creates a payment order on the game server and, once the server accepts it, opens the platform
 * SDK's payment screen for that order. createOrder builds a JSON body from its arguments and the
 * UserInfos statics, signs it with an MD5 ticket over the sorted field pairs, and posts it
 * asynchronously. The response handler passes the order id that the server returns in "message" to
 * doSDKPay. A failure at any stage only shows a short toast and is not retried.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLogic {
    private static String TAG = "TAG_PAYLOGIC";
    private static String ORDER_SECRETKEY = "YOUR_ORDER_SECRET_KEY";

    /**
     * The order id goes to the SDK twice, as the order reference and as the custom string, and the
     * yuan amount goes as a decimal string, e.g. 12 becomes "12.0".
     */
    public static void doSDKPay(String orderId, String itemName, int totalVcoin, int totalYuan, String productid) {
        // Needs PlatformSDK.llsdk to have been set by initSdk; if it is still null this throws
        // NullPointerException, which the caller in the response handler catches and prints.
        PlatformSDK.llsdk.pay(AppActivity.instance, orderId, "http://api.center.example/Api.php/Api/orderCallback/416",
                "" + (double) totalYuan, itemName, orderId, PlatformSDK.gkid);
    }

    public static void createOrder(final Activity sActivity, final String name, final int price, final int number, String account, final String productid) {
        try {
            JSONObject params = new JSONObject();
            params.put("doit", "createOrder");
            params.put("sku", "MYSC");
            params.put("distributorid", "416");
            params.put("uniqueKey", account);
            params.put("seedname", UserInfos.mSeedName);
            // roleName and goodname are URL-encoded before they are stored, so both the signed
            // string and the request body carry the encoded form.
            params.put("roleName", URLEncoder.encode(UserInfos.mRoleName));
            params.put("serverid", UserInfos.mZoneId);
            params.put("deviceid", YileUtil.getUUID(sActivity));
            // The amount is sent in hundredths: price 6 and number 2 give "1200".
            params.put("money", "" + number * price * 100);
            params.put("goodname", URLEncoder.encode(name));
            params.put("time", "" + System.currentTimeMillis() / 1000L);

            // This list must name exactly the fields put above, excluding the ticket; a name with
            // no value in params makes get throw JSONException, which the outer catch turns into a
            // toast.
            String[] key = new String[]{"sku", "distributorid", "uniqueKey", "seedname", "roleName", "serverid", "deviceid", "money", "goodname", "time", "doit"};
            // Sorting fixes the signing order, starting deviceid, distributorid, doit, goodname
            // and ending sku, time, uniqueKey.
            Arrays.sort(key);
            String keyString = "";
            // Joins the pairs as key=value with "&" between them and none after the last, e.g.
            // "deviceid=...&distributorid=416&...&uniqueKey=...".
            for (int i = 0; i < key.length; i++) {
                if (i == key.length - 1) {
                    keyString += key[i] + "=" + params.get(key[i]);
                } else {
                    keyString += key[i] + "=" + params.get(key[i]) + "&";
                }
            }

            String url = "https://api.center.example/Api.php/Api/order/createOrder";

            // The ticket is added only after keyString is built, so it is never part of the signed
            // text.
            params.put("ticket", YileUtil.MD5(ORDER_SECRETKEY + keyString));

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("Content-Type", "application/json");
            // The post is asynchronous: createOrder returns at once, and the SDK payment screen
            // opens later from onSuccess.
            asyncHttpClient.post(sActivity, url, new StringEntity(params.toString()), "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // Success is decided by the "code" field in the JSON body, not by the HTTP
                        // status; "message" holds the order id on success and the error text
                        // otherwise.
                        if (response.getInt("code") == 200) {
                            String orderId = response.getString("message");
                            Log.e(TAG, "[   获取订单成功    ]");
                            Log.e(TAG, "[   订单号:" + orderId + "    ]");
                            Log.e(TAG, "[   吊起SDK充值界面    ]");

                            // With price 6 and number 2, totalYuan is 12, while the server was
                            // sent 1200.
                            int totalVcoin = price * number * Configs.mMoneyRate;
                            int totalYuan = price * number;

                            try {
                                PayLogic.doSDKPay(orderId, name, totalVcoin, totalYuan, productid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            String message = response.getString("message");
                            Toast.makeText(sActivity, "创建订单失败:" + message, Toast.LENGTH_SHORT).show();
                            Log.d(TAG, message);
                        }
                    } catch (JSONException e) {
                        // Reached when the response lacks "code" or "message" or they have the
                        // wrong type.
                        Toast.makeText(sActivity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // No order id reached the client, so the user is asked to start the purchase
                    // again.
                    Toast.makeText(sActivity, "创建订单失败，请尝试重新发起充值。多次未成功 请联系管理员。", Toast.LENGTH_SHORT).show();
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });

        } catch (Exception e) {
            // Catches failures while building, signing or sending the request, including a null
            // name or role name passed to URLEncoder.
            Toast.makeText(sActivity, "创建订单异常,请联系管理员  .", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
