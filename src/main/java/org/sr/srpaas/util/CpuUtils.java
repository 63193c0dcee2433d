/*
 * Reads device and system figures for display: the CPU model line, core count, load, temperature,
 * serial numbers, memory and battery. The values come from /proc and /sys files, shell commands,
 * system services and a sensor, and several are formatted as Chinese-labelled text fragments that
 * start with a newline. Instance methods are reached through a lazily created singleton.
 * getCpuRate builds on getMap and getTime by differencing two /proc/stat snapshots. The instance
 * keeps state between calls: the last battery intent, the ambient temperature listener and the
 * latest reading it wrote. Failures are mostly caught and printed, giving -1, null, "Unknow", a
 * default serial or an empty string instead.
 */
package org.sr.srpaas.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.Formatter;

import androidx.annotation.RequiresApi;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class CpuUtils {
    private static final String FILE_CPU = "/proc/cpuinfo";
    private static final SRLog log = new SRLog(CpuUtils.class.getName(), BaseAppConfigure.LOG_LEVE);
    // 系统内存信息文件
    private static String FILE_MEM_INFO = "/proc/meminfo";
    /**
     * 获取CPU信息 /proc/cpuinfo
     */
    public static String getCpuInfo() {
        // Only the first line of /proc/cpuinfo is read, and the text after its first
        // colon-plus-whitespace is returned; the split limit of 2 keeps any later colons in the
        // value, so "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1".
        String[] cpuInfo = {"", ""};
        try {
            FileReader fr = new FileReader(FILE_CPU);
            BufferedReader reader = new BufferedReader(fr);
            String line = reader.readLine();
            cpuInfo = line.split(":\\s+", 2);

            return cpuInfo[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when opening or reading the file throws an IOException, so callers must handle
        // null.
        return null;
    }

    private static CpuUtils instance = null;
    private CpuUtils() {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance; the private
     * constructor leaves this as the only way to get one.
     */
    public static synchronized CpuUtils getInstance(){
        if(instance == null){
            instance = new CpuUtils();
        }
        return instance;
    }

    /**
     * Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent. It
     * is fetched again on every call; the last one received is kept when a call returns none.
     */
    private Intent batteryInfoIntent;

    /**
     * Builds "\n电池电量：<level>% \n" followed by the temperature text. The permission argument names
     * a permission that the broadcast's sender must hold.
     */
    public String getSystemBattery(Context context){
        StringBuffer sb = new StringBuffer();
        Intent latestIntent = context.getApplicationContext().registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                "org.fenratia.huijian.custom.permission", null);
        if(latestIntent != null){
            batteryInfoIntent = latestIntent;
        }
        // A missing level extra reads as 0, and the level is appended as is, with no division by
        // the battery scale extra.
        int level = batteryInfoIntent.getIntExtra("level", 0);
        int temperature = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        DecimalFormat df = new DecimalFormat("#0.00");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes "31.50". The pattern
        // "#0.00" always yields digits, for example 0 gives "0.00", so temptrue is never empty and
        // the temperature label is always appended.
        String temptrue = df.format(temperature*0.1);
        sb.append("\n电池电量：").append(level).append("% \n");
        sb.append(StringUtil.isEmptyOrNull(temptrue)?"":"电池温度："+temptrue+"℃");

        return sb.toString();
    }

    /**
     * Takes the aggregate first line of /proc/stat, which starts "cpu" plus two spaces. Splitting
     * on single spaces therefore leaves an empty token at index 1, and the counters start at index
     * 2. For example, "cpu  100 5 50 800 10 0 2" gives user=100 through softirq=2. The values are
     * cumulative ticks since boot. The map is empty when the file can't be read.
     */
    public Map<String, String> getMap() {
        // cpuInfos stays null when the file can't be opened or read, and that null is what makes
        // the method return the empty map below.
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")));
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (FileNotFoundException e) {
            System.out.println("文件未找到");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("线程异常");
            e.printStackTrace();
        }
        Map<String, String> cpuInfoMap = new HashMap<String, String>();
        if (cpuInfos == null) {
            return cpuInfoMap;
        }
        // Only tokens 2 to 8 are stored; any further counters on the line are not read.
        cpuInfoMap.put("user", cpuInfos[2]);
        cpuInfoMap.put("nice", cpuInfos[3]);
        cpuInfoMap.put("system", cpuInfos[4]);
        cpuInfoMap.put("idle", cpuInfos[5]);
        cpuInfoMap.put("iowait", cpuInfos[6]);
        cpuInfoMap.put("irq", cpuInfos[7]);
        cpuInfoMap.put("softirq", cpuInfos[8]);
        return cpuInfoMap;
    }

    /**
     * cpu的总时间
     */
    public long getTime(Map<String, String> infos) {
        // The map must hold all seven keys, as a non-empty result of getMap does; with a missing
        // key Long.parseLong(null) throws a NumberFormatException. With the example counters
        // 100+5+50+800+10+0+2 the total is 967.
        long totalTime = Long.parseLong(infos.get("user")) + Long.parseLong(infos.get("nice"))
                + Long.parseLong(infos.get("system")) + Long.parseLong(infos.get("idle"))
                + Long.parseLong(infos.get("iowait")) + Long.parseLong(infos.get("irq"))
                + Long.parseLong(infos.get("softirq"));
        return totalTime;

    }

    /**
     * Takes two samples 360 ms apart and computes the busy share as 100*(Δtotal-Δidle)/Δtotal. The
     * arithmetic is done in long, so the result is truncated before it becomes a float: total
     * 967→1007 and idle 800→831 gives 100*9/40 = 22, not 22.5. Gives -1, as unknown, when
     * /proc/stat can't be read.
     */
    public float getCpuRate() {
        Map<String, String> cpuInfos1 = getMap();
        // Checking for the empty map returns -1 before getTime would try to parse missing values.
        if (cpuInfos1.isEmpty()) {
            return -1;
        }
        long totalTime1 = getTime(cpuInfos1);
        System.out.println(totalTime1+"...........................totalTime1.");
        long idleTime1 = Long.parseLong(cpuInfos1.get("idle"));
        System.out.println(idleTime1+"...................idleTime1");
        try {
            // If the sleep is interrupted, the interruption is only printed and the second sample
            // is taken at once, over a shorter interval.
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Map<String, String> cpuInfos2 = getMap();
        if (cpuInfos2.isEmpty()) {
            return -1;
        }
        long totalTime2 = getTime(cpuInfos2);
        System.out.println(totalTime2+"............................totalTime2");
        long idleTime2 = Long.parseLong(cpuInfos2.get("idle"));
        System.out.println(idleTime2+"................idleTime2");
        return 100 * ((totalTime2 - totalTime1) - (idleTime2 - idleTime1)) / (totalTime2 - totalTime1);
    }

    /**
     * cpu温度获取
     */
    public String getCpuTemp() {
        // A zone whose type contains "cpu" is read as millidegrees, so 45000 gives "45.0". A
        // "tsens_tz_sensor" value above 100 is read as tenths, so 452 gives "45.2", and a smaller
        // value as whole degrees, so 45 gives "45". A negative reading resets the result to
        // "Unknow".
        String dir = "/sys/class/thermal/";
        String CPU_temp = "Unknow";
        BufferedReader BR_thermal = null;
        FileReader FR_thermal = null;
        String str_type = "";
        try {
            // listFiles returns null when the directory can't be listed; thermals.length then
            // throws inside the try, and the result stays "Unknow".
            File[] thermals = new File(dir).listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches needs the whole name to match, so "thermal_zone" alone or
                    // "thermal_zone1a" is rejected.
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            // The listing is used only to count zones; files are then opened by index 0 to count-1
            // rather than by the listed names. Each later zone that matches overwrites CPU_temp,
            // so the last match wins.
            for (int i = 0; i < thermals.length; i++) {
                FR_thermal = new FileReader("/sys/class/thermal/thermal_zone" + i + "/type");
                BR_thermal = new BufferedReader(FR_thermal);
                String tmp = BR_thermal.readLine();
                if (tmp != null) {
                    // When a type file reads as empty, str_type keeps the previous zone's type.
                    str_type = tmp;
                }

                FR_thermal = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
                BR_thermal = new BufferedReader(FR_thermal);
                String thermal_temp = BR_thermal.readLine();
                if (thermal_temp != null) {
                    if (str_type.contains("cpu")) {
                        long thermal_temp_long = Long.parseLong(thermal_temp);
                        if (thermal_temp_long >= 0) {
                            CPU_temp = "" + (float) (thermal_temp_long / 1000.0);
                        } else {
                            CPU_temp = "Unknow";
                        }
                    } else if (str_type.contains("tsens_tz_sensor")) {
                        long thermal_temp_long = Long.parseLong(thermal_temp);
                        if (thermal_temp_long >= 0) {
                            if (thermal_temp_long > 100) {
                                CPU_temp = "" + (float) (thermal_temp_long / 10.0);
                            } else {
                                CPU_temp = "" + thermal_temp_long;
                            }
                        } else {
                            CPU_temp = "Unknow";
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception ends the loop, and whatever value was found before it is still
            // returned.
            e.printStackTrace();
        } finally {
            if (FR_thermal != null) {
                try {
                    FR_thermal.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (BR_thermal != null) {
                try {
                    BR_thermal.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The degree sign is appended even when the value is "Unknow".
        return "CPU温度：" + CPU_temp + "\u2103";
    }

    /**
     * 获取CPU核数
     *
     * @return CPU核数
     */
    public String getNumberOfCPUCores() {
        // Counts entries such as cpu0 to cpu7, giving 8, while names like "cpufreq" or "cpuidle"
        // fail CPU_FILTER. When listFiles returns null, the NullPointerException is caught and -1
        // is kept.
        int cores = -1;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;

        } catch (SecurityException e) {

        } catch (NullPointerException e) {

        }

        return "\nCPU核数：" + cores;
    }

    /**
     * Samples /proc/stat twice. In each pass every line starting with "cpu", both the aggregate
     * line and each per-core line, adds all its counters to currRate and its fourth counter, idle,
     * to prevRate.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String getCPURateDesc() {
        // currRate: total ticks of the cpu lines, prevRate: idle ticks of the cpu lines
        long[] currRate = new long[2];
        long[] prevRate = new long[2];
        // Matching a number only after a space skips the digits in "cpu0" and the like, so
        // rateIndex 3 is always the idle counter, for example " 800" in "cpu  100 5 50 800".
        Pattern pattern = Pattern.compile(" [0-9]+");
        int lineCount = 0;
        for (int i = 0; i < 2; i++) {
            prevRate[i] = 0;
            currRate[i] = 0;

            int lineNum = 0;
            String line = "";
            Matcher m = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/stat"), 8192);

                int rateIndex = 0;
                // In the second pass reading stops once as many cpu lines as in the first pass
                // have been counted, so lines that appear later are not added.
                while ((line = reader.readLine()) != null && (i == 0 || lineNum < lineCount)) {
                    if (line.toLowerCase().startsWith("cpu")) {
                        lineNum++;
                        m = pattern.matcher(line);
                        rateIndex = 0;
                        while (m.find()) {
                            try {
                                long temp = Long.parseLong(m.group(0).trim());
                                currRate[i] += temp;
                                if (rateIndex == 3) {
                                    prevRate[i] += temp;
                                }
                                rateIndex++;
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    // first pass: wait after each line and remember how many cpu lines to read in the second pass
                    if (i == 0) {
                        // The first pass sleeps 50 ms after every line read, including lines that
                        // don't start with "cpu", so the sampling interval grows with the file's
                        // length: 20 lines give about one second.
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        lineCount = lineNum;
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Both totals must be positive and different, or the empty string is returned. Example:
        // total 10000→10400 and idle 8000→8300 give busy ticks 2000→2100, and (2100-2000)/400 =
        // 0.25, shown as "25.00%".
        if (currRate[0] > 0 && currRate[1] > 0 && currRate[0] != currRate[1]) {
            double busyShare = (currRate[1] - prevRate[1] - (currRate[0] - prevRate[0])) * 1.0 / (currRate[1] - currRate[0]);
            // Rounds the fraction to two places, so 0.2567 becomes 0.26 and the percent always
            // shows whole percents such as "26.00%".
            double roundedShare = Math.round(busyShare * 100) / 100.0;
            DecimalFormat df = new DecimalFormat("0.00%");
            return df.format(roundedShare);
        }
        return "";
    }

    /**
     * Filter for the files of the device/cpu directory whose name is "cpu" followed only by digits.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            //Check if filename is "cpu", followed only by digits
            if (pathname.getName().startsWith("cpu")) {
                // Checking starts just past the "cpu" prefix; a name that is exactly "cpu" has
                // nothing left to check and is accepted.
                for (int i = 3; i < pathname.getName().length(); i++) {
                    if (pathname.getName().charAt(i) < '0' || pathname.getName().charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

    };
    /**
     * 获取手机sn号
     */
    public String getDeviceSN() {
        // Reads the ro.serialno system property through reflection on
        // android.os.SystemProperties.get(String). The Class passed as receiver is ignored for a
        // static method, and any reflection failure gives null.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) (get.invoke(c, "ro.serialno"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCPUSerial(){
        // The initial cpuAddress value is returned unchanged when no "Serial" line is found, at
        // end of file, or when running the command fails.
        String line = "", strCPU = "", cpuAddress = "0000000000000000";
        try {

            //读取CPU信息

            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");

            InputStreamReader ir = new InputStreamReader(pp.getInputStream());

            LineNumberReader input = new LineNumberReader(ir);

            //查找CPU序列号

            for (int i = 1; i < 100; i ++) {

                // The loop reads at most 99 lines and takes the first line containing "Serial",
                // returning the trimmed text after its first colon, so "Serial\t\t: 1234" gives
                // "1234".
                line = input.readLine();

                if (line != null) {

                    //查找到序列号所在行

                    if (line.indexOf("Serial") > -1) {

                        //提取序列号

                        strCPU = line.substring(line.indexOf(":") +1,line.length());

                        //去空格

                        cpuAddress = strCPU.trim();

                        break;

                    }

                }else{

                    //文件结尾

                    break;

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return cpuAddress;

    }

    /**
     * Parses only the first non-blank line of the "top -n 1" output, expected as "User 5%, System
     * 3%, ...": the text before the first "%" gives 5 after "User", the text between the first and
     * second "%" gives 3 after "System", and the result is 8. An IOException leaves 0.
     */
    public int getProcessCpuRate() {
        int r = 0;
        try {
            Process p = Runtime.getRuntime().exec("top -n 1");

            // 获取返回结果
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                }
                String[] tem = line.split("%");// 百分号
                String[] CPUusr = tem[0].split("User");
                String[] CPUusage = tem[1].split("System");
                r = Integer.parseInt(CPUusr[1].trim())
                        + Integer.parseInt(CPUusage[1].trim());
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(r + "");
        return r;
    }

    public String getTotalMemory(Context context) {
        String line;
        String[] parts;
        long initial_memory = 0;
        try {
            FileReader fileReader = new FileReader(FILE_MEM_INFO);
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            line = reader.readLine();// 读取meminfo第一行，系统总内存大小
            // The first line has the form "MemTotal:  3809508 kB", so parts[1] is the size in kB
            // and is multiplied by 1024 to get bytes before formatting. Each token is also logged
            // at error level.
            parts = line.split("\\s+");
            for (String num : parts) {
                log.E("getTotalMemory..."+line+"...num:"+num+"\t");
            }
            int aInt = Integer.valueOf(parts[1]);
            initial_memory = new Long(aInt * 1024L);// 获得系统总内存，单位是KB，乘以1024转换为Byte
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // When reading fails, initial_memory stays 0 and a formatted zero size is returned.
        return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }


    public String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Without an ActivityManager, availMem keeps its default of 0 and a zero size is returned.
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * The first call registers one ambient temperature listener. Readings arrive asynchronously,
     * so the first call usually returns "" and later calls return the last reading, for example
     * "\n手机温度：23.5°C".
     */
    public String getTtemperature(Context context){
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor mSensor = manager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (temperatureListener == null) {
            // temperatureListener is assigned inside the call, so it is non-null afterwards even
            // if registration fails, and registration is never attempted again on this instance.
            manager.registerListener(temperatureListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                final int sensorType = event.sensor.getType();
                if (sensorType == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                    float temper = event.values[0];
                    tempraTure = String.valueOf(temper) + "°C";
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
            } , mSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if(StringUtil.isEmptyOrNull(tempraTure))
            return "";
        return "\n手机温度："+tempraTure;
    }

    /**
     * Written by the sensor callback and read by getTtemperature; null until the first event
     * arrives.
     */
    String tempraTure;

    private SensorEventListener temperatureListener;
}
