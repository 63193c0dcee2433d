/*
 * Chooses the app's display locale and applies it to contexts and resources. getLanguageLocale
 * decides the locale. It reads a JSON LanguageEntry stored under "save_language" in preferences,
 * falls back to the system locale captured by saveSystemCurrentLanguage, and returns either
 * Locale.SIMPLIFIED_CHINESE or Locale.ENGLISH, nothing else. The attach and configuration methods
 * push that locale into configurations and default locales. updateLanguage stores a new entry and
 * reapplies it. The remaining getters turn the result into codes, display names or
 * language-suffixed page addresses.
 */
package org.fenratia.huijian.hd.basemodule.util.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import android.view.ContextThemeWrapper;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.videolib.R;

import java.util.Locale;

import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PreferenceUtil;

public class MultiLanguageUtil {
    private static final String SAVE_LANGUAGE = "save_language";
    private static final String TAG = "MultiLanguageUtil";
    private static MultiLanguageUtil instance;
    /**
     * Static and shared by all callers. It stays ENGLISH until saveSystemCurrentLanguage records
     * the real system locale.
     */
    private static Locale mCurrentSystemLocal = Locale.ENGLISH;

    public static Context attachBaseContext(Context context) {
        return MultiLanguageUtil.updateResources(context);
    }

    public static ContextThemeWrapper attachBaseContextX(Context context) {
        return MultiLanguageUtil.getInstance().attachBaseContextX1(context);
    }

    /**
     * Reads the choice through the application context, sets the process-wide default LocaleList
     * and builds a configuration context wrapped in a themed ContextThemeWrapper. The override
     * below copies this locale-bearing configuration into any override configuration later applied
     * to the wrapper, so that override cannot bring back another locale.
     */
    private ContextThemeWrapper attachBaseContextX1(Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        final Context applicationContextTemp = context.getApplicationContext();
        Log.e(TAG, "attachBaseContextX1 " + applicationContextTemp);

        Locale locale = getLanguageLocale(applicationContextTemp); //获取语言
        final LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        Context configurationContext = context.createConfigurationContext(configuration);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(configurationContext, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };
        return contextThemeWrapper;
    }


    /**
     * Lazily created singleton; the locked second null check stops two racing callers from both
     * constructing it.
     */
    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil();
                }
            }
        }
        return instance;
    }

    private MultiLanguageUtil() {
    }

    /**
     * Gives language and country joined by an underscore, for example "zh_CN"; used only in log
     * text.
     */
    private String getLanguage(Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    //在Application中保存好系统语言
    public void saveSystemCurrentLanguage(Context context) {
        // Takes the first entry of the default LocaleList; the context is not used. Other methods
        // here replace that default with the app's choice, so calling this after them would record
        // the app locale instead of the system one.
        mCurrentSystemLocal = LocaleList.getDefault().get(0);
    }

    public Locale getSysLocale() {
        return mCurrentSystemLocal;
    }

    /**
     * Because getLanguageLocale returns only Chinese or English, this is false only when the
     * chosen locale is Simplified Chinese.
     */
    public boolean isEnglish(Context context) {
        String currentLanguage = getLanguageLocale(context).getLanguage(); //获取语言

        if (StringUtil.isSameString(currentLanguage, "en"))
            return true;

        if (!StringUtil.isSameString(currentLanguage, "zh") && !StringUtil.isSameString(currentLanguage, "en"))
            return true;

        return false;
    }

    /**
     * 获取apk 语言
     * 1. 判断本地是否存有语言
     * 2. 读取系统的语言
     */
    public Locale getLanguageLocale(Context context) {

        String saveLanguage = PreferenceUtil.readStringValue(context, SAVE_LANGUAGE, "");
        LanguageEntry languageEntry = null;
        if (!StringUtil.isEmptyOrNull(saveLanguage))
            languageEntry = GsonUtil.gsonToBean(saveLanguage, LanguageEntry.class);
        String lang = "en";
        Locale tempLocale = null;
        String country = "US";
        int type = 0;
        Locale newLocale = Locale.SIMPLIFIED_CHINESE;
        // With no saved entry, the system locale decides and type stays 0.
        if (languageEntry == null) {
            //取不到语言,从系统获取语言
            tempLocale = mCurrentSystemLocal;
            lang = tempLocale.getLanguage();
            country = tempLocale.getCountry();
            type = 0;
        } else {
            lang = languageEntry.getLang();
            country = languageEntry.getCountry();
            type = languageEntry.getType();
        }
        // type takes priority over the language fields. A system locale of zh_TW with type 0 gives
        // ENGLISH, while a saved entry with type 1 gives Chinese whatever its lang.
        if ((StringUtil.isSameString(lang, "zh") && StringUtil.isSameString(country, "CN")) || type == 1) {//中文, type=1为中文
            tempLocale = newLocale;
        } else if (StringUtil.isSameString(lang, "en") || type == 2) {//type=2为英文
            tempLocale = Locale.ENGLISH;
        } else {
            //默认是英文
            tempLocale = Locale.ENGLISH;
        }

        return tempLocale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        // Builds a new context whose configuration carries only the chosen locale and sets the
        // process-wide default LocaleList. The caller must use the returned context.
        Locale locale = MultiLanguageUtil.getInstance().getLanguageLocale(context);
        Log.d(TAG, "getLanguage ${getLanguage(locale)}");
        final LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        configuration.setLocale(locale);
        context = context.createConfigurationContext(configuration);

        return context;
    }

    /**
     * 保存更新的语言
     *
     * @param context
     * @param entry
     */
    public void updateLanguage(Context context, LanguageEntry entry) {
        // A null entry stores an empty string, which getLanguageLocale treats as no entry, so the
        // system locale decides again.
        String saveLanguage = "";
        if (entry != null) {
            saveLanguage = GsonUtil.gsonString(entry);
        }
        PreferenceUtil.saveStringValue(context, SAVE_LANGUAGE, saveLanguage);
        // Reapplies the locale at once so the application resources reflect the newly stored
        // choice.
        setConfiguration(context);
    }

    public void setConfiguration(Context context) {
        if (context == null) {
            Log.e(TAG, "No context, MultiLanguageUtil will not work!");
            return;
        }
        // Prefers the application context, whose resources are the ones updated below, and falls
        // back to the given context.
        final Context applicationContextTemp = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.e(TAG, "setConfiguration " + context);
        Locale userLocale = getLanguageLocale(applicationContextTemp); //获取语言
        Locale.setDefault(userLocale);

        Configuration tempConfiguration = applicationContextTemp.getResources().getConfiguration();
        tempConfiguration.setLocale(userLocale);
        Context configurationContext = context.createConfigurationContext(tempConfiguration);

        Resources applicationResources = applicationContextTemp.getResources();
        DisplayMetrics applicationDisplayMetrics = applicationResources.getDisplayMetrics();

        // Updates the application Resources in place, so strings looked up through it afterwards
        // use the chosen locale.
        applicationResources.updateConfiguration(tempConfiguration, applicationDisplayMetrics);
    }

    //　获取当前活动的语言
    public String getLanguageString(Context context) {
        String language = null;
        Locale currentLanguage = getLanguageLocale(context);
        Log.e(TAG, "getLanguageString()::" + getLanguage(currentLanguage));
        // Comparing by identity works because getLanguageLocale returns the
        // Locale.SIMPLIFIED_CHINESE constant itself.
        if (currentLanguage == Locale.SIMPLIFIED_CHINESE)
            language = "zh";
        else
            language = "en";

        return language;
    }

    // 获取语言名称
    public String getLanguageName(Context context) {
        String languageName = null;
        String languageString = getLanguageString(context);
        // Any code other than "zh" is shown as "English".
        if (StringUtil.isSameString(languageString, "zh"))
            languageName = "简体中文";
        else
            languageName = "English";

        Log.e(TAG, "getLanguageName()::" + languageName);
        return languageName;
    }

    /**
     * Like setConfiguration, but it works on the given context's own resources. It also sets both
     * the default LocaleList and Locale.setDefault.
     */
    public void setApplicationLanguage(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale newLanguage = getLanguageLocale(context);
        config.locale = newLanguage;
        final LocaleList localeList = new LocaleList(newLanguage);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        Context configurationContext = context.createConfigurationContext(config);
        Locale.setDefault(newLanguage);
        resources.updateConfiguration(config, metrics);
    }

    /**
     * 获取带语言后缀的网页地址
     *
     * @param context
     * @param url
     * @return
     */
    public String getLanguageUrl(Context context, String url) {
        // Empty or null input gives "". For example, "help.html" becomes "help-en.html" for
        // English and "help-cn.html" for Chinese. replace changes every ".html" in the string, not
        // only the last one.
        String lanUrl = "";
        if (StringUtil.isEmptyOrNull(url))
            return lanUrl;

        String languageString = getLanguageLocale(context).getLanguage(); //获取语言

        if (StringUtil.isSameString(languageString, "en"))
            lanUrl = url.replace(".html", "-" + languageString + ".html");
        else  {
            if (StringUtil.isSameString(languageString, "zh"))
                lanUrl = url.replace(".html", "-cn.html");
            else
                lanUrl = url.replace(".html", "-en.html");
        }

        Log.e(TAG, "getLanguageUrl()::" + lanUrl);
        return lanUrl;
    }

    // 中文为 cn   英文为  en
    public String getLanguageStringForGoParams() {
        String language = null;
        Locale currentLanguage = getInstance().getLanguageLocale(EnContext.get());
        if (currentLanguage == Locale.SIMPLIFIED_CHINESE)
            language = "cn";
        else
            language = "en";

        return language;
    }

    /**
     * Relies on the same identity comparison as getLanguageString.
     */
    public boolean isChinese() {
        Locale currentLanguage = MultiLanguageUtil.getInstance().getLanguageLocale(EnContext.get());
        if (currentLanguage == Locale.SIMPLIFIED_CHINESE)
            return true;

        return false;
    }
}
