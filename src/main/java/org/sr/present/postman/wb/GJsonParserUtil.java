/*
 * Turns a JSON message of the form {header:{...}, data:...} into a CommonParserBean, either from a
 * string or from a file in the app's assets. getJsonData reads the asset into one string and hands
 * it to getAllJsonParserData. That method copies the eight header fields into a HeaderBean and
 * keeps data as a string. The class is a lazily created singleton and holds no state besides its
 * logger.
 */
package org.sr.present.postman.wb;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.sr.present.postman.wb.json.CommonParserBean;
import org.sr.present.postman.wb.json.HeaderBean;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class GJsonParserUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile GJsonParserUtil instance = null;

    public static GJsonParserUtil getInstance() {
        if (instance == null) {
            synchronized (GJsonParserUtil.class) {
                if (instance == null) {
                    instance = new GJsonParserUtil();
                }
            }
        }
        return instance;
    }

    SRLog log = new SRLog(GJsonParserUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private GJsonParserUtil() {

    }

    /**
     * Lines are joined with no separator, which JSON parsing tolerates. If the asset can't be
     * opened or read, the exception is only printed and whatever was read so far is parsed. When
     * nothing was read, the empty string gives null.
     */
    public CommonParserBean getJsonData(String jsonNmae) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assets = EnContext.get().getAssets();
            InputStreamReader reader = new InputStreamReader(assets.open(jsonNmae), "UTF-8");
            BufferedReader bufReader = new BufferedReader(reader);
            String line = "";
            while((line =bufReader.readLine())!=null){
                builder.append(line);
            }
            bufReader.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return getAllJsonParserData(builder.toString());
    }

    public CommonParserBean getAllJsonParserData(String json) {
        CommonParserBean commonParserBean = null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);

            // getJSONObject and the getInt/getString calls below throw JSONException when a key is
            // missing or has the wrong type. So a header lacking any of id, endpoint, action,
            // from, schema, sign, to or traces makes the method return null.
            JSONObject header_object = jsonObject.getJSONObject("header");

            if (header_object == null) {
                return null;
            }

            HeaderBean headerBean = new HeaderBean();
            headerBean.setId(header_object.getInt("id"));
            headerBean.setEndpoint(header_object.getString("endpoint"));
            headerBean.setAction(header_object.getInt("action"));
            headerBean.setFrom(header_object.getString("from"));
            headerBean.setSchema(header_object.getInt("schema"));
            headerBean.setSign(header_object.getString("sign"));
            headerBean.setTo(header_object.getString("to"));
            headerBean.setTraces(header_object.getString("traces"));
            commonParserBean = new CommonParserBean(headerBean, jsonObject.getString("data"));

            log.E("GJsonParserUtil...........bean:" + GsonUtil.gsonString(commonParserBean));
            return commonParserBean;
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParserBean;
    }
}
