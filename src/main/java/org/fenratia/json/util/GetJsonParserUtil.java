/*
 * Lazily loads errorCode.json from the app assets into a list of ErrCodeInfo entries, caches it in
 * the error-code model, and answers lookups by description or by code and prefix through
 * ParserUtil. The singleton keeps the model it was given at construction. getErrorCodeList returns
 * the cached list when it is non-empty; otherwise it reads the asset, parses the "data" array and
 * stores the result. clearData empties the model and drops both the model and the instance, so the
 * next getInstance call builds a fresh object.
 */
package org.fenratia.json.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.json.config.JsonConfigure;
import org.fenratia.json.model.IErrorCodeModel;
import org.fenratia.json.model.impl.ErrorCodeModelImpl;

public class GetJsonParserUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile GetJsonParserUtil instance;
    /**错误码model*/
    private IErrorCodeModel errorCodeModel = null;

    private GetJsonParserUtil(){
        errorCodeModel = ErrorCodeModelImpl.getInstance();
    }

    /**
     * 单例入口
     * @return 解析类
     */
    public static GetJsonParserUtil getInstance(){
        if (instance == null) {
            synchronized (GetJsonParserUtil.class) {
                if (instance == null) {
                    instance = new GetJsonParserUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 清理内存数据
     */
    public void clearData(){
        if (errorCodeModel != null){//清理数据
            errorCodeModel.clearModelData();
        }
        // After this, the cleared object's getErrorCodeList returns null, so a caller still
        // holding it gets null from every lookup; only a new getInstance call restores loading.
        errorCodeModel = null;
        instance = null;
    }

    /**
     * 获取 errCode参数
     * @param description 错误信息
     * @return errCodeInfo
     */
    public ErrCodeInfo getErrorMessage(Context context,String description){
        List<ErrCodeInfo> errCodeInfoList = getErrorCodeList(context);
        return ParserUtil.getErrorCode(errCodeInfoList,description);
    }

    /**
     * 获取 errCode参数
     * @param errorCode 错误码
     * @return errCodeInfo
     */
    public ErrCodeInfo getErrorMessage(Context context,int errorCode,int prefix){
        List<ErrCodeInfo> errCodeInfoList = getErrorCodeList(context);
        return ParserUtil.getErrorCode(errCodeInfoList,errorCode,prefix);
    }

    /**
     * 取出所有错误码列表
     * @param context
     */
    private List<ErrCodeInfo> getErrorCodeList(Context context){
        // Null only after clearData has run on this object; ParserUtil then returns null for the
        // null list.
        if (errorCodeModel == null) {
            return null;
        }
        List<ErrCodeInfo> errCodeInfoList = errorCodeModel.getErrorCodeData();
        // An empty cached list counts as not loaded, so an asset that yields no entries is read
        // again on every lookup.
        if(errCodeInfoList != null && errCodeInfoList.size()> 0){//读取本地缓存
            return errCodeInfoList;
        }
        StringBuilder code = new StringBuilder();
        try{
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(JsonConfigure.JsonFileName);
            BufferedReader reader;
            InputStreamReader stream = new InputStreamReader(inputStream, JsonConfigure.charsetName);
            reader = new BufferedReader(stream);
            String line;
            // Lines are appended without their line breaks; JSON treats those breaks as whitespace
            // between tokens, so the structure is unchanged.
            while((line = reader.readLine()) != null){
                code.append(line);
            }
            reader.close();
            stream.close();
        } catch(IOException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        errCodeInfoList = getAllJsonParserData(code.toString());
        errorCodeModel.setErrorCodeData(errCodeInfoList);
        return errCodeInfoList;
    }

    /**
     * .json解析
     * @param Json
     * @return
     */
    private List<ErrCodeInfo> getAllJsonParserData(String Json){
        // A missing or unreadable asset leaves empty text, so null is returned and cached, and the
        // next lookup tries the file again.
        if (TextUtils.isEmpty(Json)){
            return null;
        }
        JSONObject ret;
        List<ErrCodeInfo> errCodeInfoList = new ArrayList<ErrCodeInfo>();
        try{
            ret = new JSONObject(Json);
            JSONArray jsonDateList = ret.getJSONArray(JsonConfigure.Data);
            // Every entry needs all eight keys: getString and getInt throw on a missing key or a
            // non-numeric prefix or errorCode, and the catch below ends the loop, keeping only the
            // entries added before the bad one.
            for (int i = 0; i < jsonDateList.length(); i++) {
                JSONObject jsonObj = jsonDateList.getJSONObject(i);

                String reason = jsonObj.getString(JsonConfigure.Param.reason);
                String code = jsonObj.getString(JsonConfigure.Param.code);
                int prefix = jsonObj.getInt(JsonConfigure.Param.prefix);
                String description = jsonObj.getString(JsonConfigure.Param.description);
                int errorCode = jsonObj.getInt(JsonConfigure.Param.errorCode);
                String message = jsonObj.getString(JsonConfigure.Param.message);
                String englishdec = jsonObj.getString(JsonConfigure.Param.englishdec);
                String accept = jsonObj.getString(JsonConfigure.Param.accept);
                errCodeInfoList.add(new ErrCodeInfo(reason, code, prefix, description, errorCode, message, englishdec, accept));
            }
        } catch(JSONException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return errCodeInfoList;
    }
}
