/*
 * Lazily loads errorCode.xml from the app assets with a pull parser into a list of ErrCodeInfo
 * entries, caches it in the error-code model, and answers lookups by description or by code and
 * prefix through ParserUtil. It follows the same pattern as the JSON loader. getInstance builds
 * the singleton with the model, getErrorCodeList returns the cached list when it is non-empty and
 * otherwise parses the asset and stores the result, and clearData empties the model and drops the
 * instance. Each errCode element becomes one entry, and its child elements fill the fields by tag
 * name.
 */
package org.fenratia.json.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.json.config.JsonConfigure;
import org.fenratia.json.model.IErrorCodeModel;
import org.fenratia.json.model.impl.ErrorCodeModelImpl;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetXmlParserUtil {
    private static volatile GetXmlParserUtil instance;

    /**错误码model*/
    private IErrorCodeModel errorCodeModel = null;

    private GetXmlParserUtil() {
        errorCodeModel = ErrorCodeModelImpl.getInstance();
    }

    /**
     * 单例入口
     * @return 解析类
     */
    public static GetXmlParserUtil getInstance(){
        if (instance == null) {
            synchronized (GetXmlParserUtil.class) {
                if (instance == null) {
                    instance = new GetXmlParserUtil();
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
        // After this, the cleared object's lookups all return null because getErrorCodeList finds
        // no model; a new getInstance call is needed to load again.
        errorCodeModel = null;
        instance = null;
    }

    /**
     * 获取 errCode参数，.xml根结点
     * @param description 错误信息
     * @return errCodeInfo
     */
    public ErrCodeInfo getErrorMessage(Context context,String description){
        List<ErrCodeInfo> errCodeInfoList = getErrorCodeList(context);
        return ParserUtil.getErrorCode(errCodeInfoList,description);
    }

    /**
     * 获取 errCode参数，.xml根结点
     * @param errorCode 错误码
     * @return errCodeInfo
     */
    public ErrCodeInfo getErrorMessage(Context context, int errorCode, int prefix){
        List<ErrCodeInfo> errCodeInfoList = getErrorCodeList(context);
        return ParserUtil.getErrorCode(errCodeInfoList,errorCode,prefix);
    }

    /**
     * 取出所有错误码列表
     * @param context
     */
    private List<ErrCodeInfo> getErrorCodeList(Context context){
        if (errorCodeModel == null) {
            return null;
        }
        List<ErrCodeInfo> errCodeInfoList = errorCodeModel.getErrorCodeData();
        // An empty cached list counts as not loaded, so an asset with no errCode elements is
        // parsed again on every lookup.
        if(errCodeInfoList != null && errCodeInfoList.size()> 0){//读取本地缓存
            return errCodeInfoList;
        }
        errCodeInfoList = getAllXmlParserData(context);
        errorCodeModel.setErrorCodeData(errCodeInfoList);
        return errCodeInfoList;
    }

    /**
     * 解析.xml文件
     * @param context
     * @return array list 集合
     */
    private List<ErrCodeInfo> getAllXmlParserData(Context context){
        // Created only when the parser reports START_DOCUMENT; if opening the asset throws, null
        // is returned and cached.
        List<ErrCodeInfo> errCodeInfoList = null;
        // Entry being built; it is non-null only between an errCode start tag and its matching end
        // tag.
        ErrCodeInfo errCodeInfo = null;
        try{// 读取assets文件
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;
            inputStream = assetManager.open(JsonConfigure.XmlFileName);
            // 解析errorCode.xml
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, JsonConfigure.charsetName);
            for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()){
                String parserName = null;
                switch(eventType) {
                    case XmlPullParser.START_DOCUMENT:// 文档开始
                        // START_DOCUMENT is the first event from getEventType, so the list exists
                        // before any entry can be added.
                        errCodeInfoList = new ArrayList<ErrCodeInfo>();
                        break;
                    case XmlPullParser.END_DOCUMENT:// 文档结束
                        break;
                    case XmlPullParser.START_TAG://开始元素事件
                        parserName = parser.getName();
                        // A repeated errCode start tag replaces the entry in progress and discards
                        // the fields already set on it.
                        if (!TextUtils.isEmpty(parserName) && JsonConfigure.errCode.equals(parserName)){
                            errCodeInfo = new ErrCodeInfo();
                        }
                        // Tags outside any errCode element, including the root, are skipped;
                        // continue runs the loop's parser.next() update and moves to the next
                        // event.
                        if (errCodeInfo == null){
                            continue;
                        }
                        if (JsonConfigure.Param.accept.equals(parserName)) {
                            // nextText returns the element's text and leaves the parser on the
                            // matching end tag, so the following next() moves past that element.
                            String accept = parser.nextText();
                            errCodeInfo.setAccept(accept);
                        }
                        if (JsonConfigure.Param.code.equals(parserName)) {
                            String code = parser.nextText();
                            errCodeInfo.setCode(code);
                        }
                        if (JsonConfigure.Param.description.equals(parserName)) {
                            String description = parser.nextText();
                            errCodeInfo.setDescription(description);
                        }
                        if (JsonConfigure.Param.errorCode.equals(parserName)) {
                            String errorCode = parser.nextText();
                            // A non-numeric errorCode or prefix throws NumberFormatException,
                            // which the general catch below takes; parsing then stops and the
                            // entries collected so far are returned.
                            errCodeInfo.setErrorCode(Integer
                                    .parseInt(errorCode));
                        }
                        if (JsonConfigure.Param.message.equals(parserName)) {
                            String message = parser.nextText();
                            errCodeInfo.setMessage(message);
                        }
                        if (JsonConfigure.Param.englishdec.equals(parserName)) {
                            String englishdec = parser.nextText();
                            errCodeInfo.setEnglishdec(englishdec);
                        }
                        if (JsonConfigure.Param.prefix.equals(parserName)) {
                            String prefix = parser.nextText();
                            errCodeInfo.setPrefix(Integer.parseInt(prefix));
                        }
                        if (JsonConfigure.Param.reason.equals(parserName)) {
                            String reason = parser.nextText();
                            errCodeInfo.setReason(reason);
                        }
                        break;
                    case XmlPullParser.END_TAG:// 结束元素事件
                        // Only the closing errCode element commits the entry to the list;
                        // resetting it to null makes child tags outside an errCode element be
                        // skipped.
                        if (JsonConfigure.errCode.equals(parser.getName())){
                            if (errCodeInfo != null){
                                errCodeInfoList.add(errCodeInfo);
                            }
                            errCodeInfo = null;
                        }
                        break;
                }
            }
            inputStream.close();
        } catch(XmlPullParserException e){
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
        return errCodeInfoList;
    }
}
