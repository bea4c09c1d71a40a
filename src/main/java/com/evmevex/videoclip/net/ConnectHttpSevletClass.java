/*
 * Posts a message ID to the video clip servlet as JSON and turns the server's JSON reply into a
 * ServerAppClipStatusInfoVO. The single method builds an HTTP/1.1 POST with the long connect and
 * read timeouts, sets a JSON content type plus Date and Expires headers, reads the whole response
 * body as UTF-8 text, then copies six string fields out of it. A missing reply field becomes an
 * empty string instead of failing the call, but any transport or parse error is logged and
 * rethrown to the caller.
 */
package com.evmevex.videoclip.net;

import com.evmevex.videoclip.common.CommDefine;
import com.evmevex.videoclip.common.CommUtil;
import com.evmevex.videoclip.common.ConnectInfo;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.net.vo.ServerAppClipStatusInfoVO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ConnectHttpSevletClass {

    public ServerAppClipStatusInfoVO getAppClipStatus(String p_strMsgID) throws Exception {
        ServerAppClipStatusInfoVO tempResInfo = new ServerAppClipStatusInfoVO();
        // MSG_ID is filled in first and sent as the request's only JSON field, so a successful
        // result echoes the caller's ID.
        tempResInfo.MSG_ID = p_strMsgID;
        final String strURL = ConnectInfo.REQ_SERVLET_URL_VIDEOCLIP;
        String strDate = "";
        String strExpires = "";

        try {
            HttpPost httppost = new HttpPost(strURL);
            DefaultHttpClient httpclient = new DefaultHttpClient();

            HttpParams params = httpclient.getParams();
            params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setConnectionTimeout(params, ConnectInfo.CONNECTION_TIMEOUT_LONG);
            HttpConnectionParams.setSoTimeout(params, ConnectInfo.SO_TIMEOUT_LONG);

            JSONObject jObj = new JSONObject();
            jObj.put("MSG_ID", tempResInfo.MSG_ID);
            // The body is encoded as UTF-8 explicitly, the same charset used to decode the reply.
            StringEntity se = new StringEntity(jObj.toString(), "UTF-8");
            httppost.setEntity(se);

            try {


                httppost.addHeader("Content-Type", "application/json");
                // Date and Expires each take a value from CommUtil.getHeaderGMTDate, URL-encoded
                // before being set as header values.
                strDate = CommUtil.getHeaderGMTDate();
                strExpires = CommUtil.getHeaderGMTDate();
                httppost.setHeader("Date", URLEncoder.encode(strDate, "UTF-8"));
                httppost.setHeader("Expires", URLEncoder.encode(strExpires, "UTF-8"));

            } catch (UnsupportedEncodingException e) {
            }

            HttpResponse response = null;
            JSONObject internalObject = null;
            InputStream is = null;
            String result = null;

            try
            {
                response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                is = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                StringBuilder sb = new StringBuilder();
                String line = null;
                // Lines are rejoined with a newline because readLine strips line terminators; the
                // extra trailing newline does not affect JSON parsing.
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
                is.close();

                result = sb.toString();
                // A body that is not a JSON object throws here and goes to the handlers below, so
                // no fields are filled.
                internalObject = new JSONObject(result);

                // Each field is read in its own try, so an absent key empties only that field; for
                // example a reply holding just RES_CODE yields RES_ID, APP_VER, API_KEY, AD_FLG
                // and ENC_KEY as empty strings.
                try {
                    tempResInfo.RES_ID = internalObject.getString("RES_ID");
                } catch (Exception e) {
                    tempResInfo.RES_ID = "";
                }

                try {
                    tempResInfo.RES_CODE = internalObject.getString("RES_CODE");
                } catch (Exception e) {
                    tempResInfo.RES_CODE = "";
                }

                try {
                    tempResInfo.APP_VER = internalObject.getString("APP_VER");
                } catch (Exception e) {
                    tempResInfo.APP_VER = "";
                }

                try {
                    tempResInfo.API_KEY = internalObject.getString("API_KEY");
                } catch (Exception e) {
                    tempResInfo.API_KEY = "";
                }

                try {
                    tempResInfo.AD_FLG = internalObject.getString("AD_FLG");
                } catch (Exception e) {
                    tempResInfo.AD_FLG = "";
                }


                try {
                    tempResInfo.ENC_KEY = internalObject.getString("ENC_KEY");
                } catch (Exception e) {
                    tempResInfo.ENC_KEY = "";
                }

                // API_KEY and ENC_KEY are kept out of the log
                DebugPrint.debugLog(CommDefine.DEBUG_TAG, "JSON Object : RES_ID=" + tempResInfo.RES_ID + ", RES_CODE=" + tempResInfo.RES_CODE, DebugPrint.LOG_INFO);
            } catch (Exception e) {
                DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, e);
                // After logging, the exception is rethrown, so the outer catch logs it a second
                // time before it reaches the caller.
                throw e;
            }
        } catch (Exception ex) {
            DebugPrint.ExceptionLog(CommDefine.DEBUG_TAG, ex);
            throw ex;
        }

        // Reached only when the request succeeded and the reply parsed as a JSON object.
        return tempResInfo;
    }
}
