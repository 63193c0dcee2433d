/*
 * Collects the device's IPv4 address, netmask, gateway, DNS and MAC for the active connection and
 * returns them in a NetEntry. getNetInfo is the entry point: for Wi-Fi it reads WifiManager's DHCP
 * and connection info, and for Ethernet it takes eth interfaces from getAllNetInterface and fills
 * each value from getprop, interface enumeration, busybox ifconfig or sysfs, falling back to
 * derived defaults. Every method is static; the only shared state is the logger.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.NetEntry;

public class NetUtil {

	/**
	 * Logger used by the MAC and file-reading fallbacks; its level comes from BaseAppConfigure.
	 */
	private static SRLog log=new SRLog(NetUtil.class.getName(),BaseAppConfigure.LOG_LEVE);

	// 判断是否联网
	public static boolean isConnectNet(Context context) {
		// Without a context ConnectivityManager can't be reached, so it reports offline.
		if (context == null)
			return false;
		boolean isConnect = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Only the active network counts; a network that exists but is not yet connected gives
		// false.
		isConnect = activeNetwork != null && activeNetwork.isConnected();
		return isConnect;
	}

	// 将得到的int类型的IP转换为String类型
	private static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + (ip >> 24 & 0xFF);
	}

	public static boolean isIP(String ipAdress) {
		if (ipAdress.length() < 7 || ipAdress.length() > 15 || "".equals(ipAdress)) {
			return false;
		}
		/**
		 * 判断IP格式和范围
		 */
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";


		Pattern pat = Pattern.compile(rexp);

		Matcher mat = pat.matcher(ipAdress);

		return mat.matches();
	}

	public static String getIpAddress(String intf) throws SocketException {
		String hostIp = null;
		try {
			Enumeration nis = NetworkInterface.getNetworkInterfaces();
			InetAddress ia = null;
			while (nis.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) nis.nextElement();
				if(ni.getName().equals(intf)){
					Enumeration<InetAddress> ias = ni.getInetAddresses();
					while (ias.hasMoreElements()) {
						ia = ias.nextElement();
						if (ia instanceof Inet6Address) {
							continue;// skip ipv6
						}
						String ip = ia.getHostAddress();
						// 过滤掉127.0.0.1
						if (!"127.0.0.1".equals(ip)) {
							hostIp = ia.getHostAddress();
							// Leaves only the address loop; the interface scan goes on, but only
							// another interface with the same name could change hostIp.
							break;
						}
					}
				}


			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return hostIp;
	}

	// 通过 getprop 读取网卡的 dhcp dns1
	public static String getLocalDNS(String intf) {
		// Returns the first line getprop prints for the interface's DHCP dns1 property; an
		// IOException gives "", and empty output gives null because readLine hits end of stream.
		BufferedReader bufferedReader = null;
		Process process = null;
		String dns = "";
		try {
			process = Runtime.getRuntime().exec("getprop dhcp."+intf+".dns1");
			bufferedReader = new BufferedReader(new InputStreamReader(
							process.getInputStream()));
			dns = bufferedReader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			dns = "";
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Destroyed in finally so the getprop child process ends whether reading worked or
			// not.
			if (process != null) process.destroy();
		}
		return dns;
	}

	/**
	 * Same getprop pattern as getLocalDNS for the mask property, but an IOException returns null
	 * rather than ""; the finally block still closes the reader and process before that return.
	 */
	public static String getLocalMask(String intf) {
		String netMask = null;
		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("getprop dhcp."+intf+".mask");
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			netMask = bufferedReader.readLine();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (bufferedReader != null) bufferedReader.close();
			} catch (IOException e) {
				// 关闭失败时忽略
			}
			if (process != null) process.destroy();
		}
		return netMask;
	}

	/**
	 * Same getprop pattern for the gateway property; null on IOException or when getprop prints
	 * nothing.
	 */
	public static String getLocalGATE(String intf) {
		String gateAdress = null;
		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("getprop dhcp."+intf+".gateway");
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			gateAdress = bufferedReader.readLine();
		} catch (IOException e) {
			return null;
		}finally {
			try {
				if (bufferedReader != null) bufferedReader.close();
			} catch (IOException e) {
				// 关闭失败时忽略
			}
			if (process != null) process.destroy();
		}
		return gateAdress;
	}

	/**
	 * Returns the text after "HWaddr" on the first ifconfig line that contains it, less that
	 * line's last character; "" when no line matches, and any exception falls back to eth0's sysfs
	 * address through localMac.
	 */
	private static String getLocalMac(){
		String mac ="";
		String result = "";
		try {
			java.lang.Process process = Runtime.getRuntime().exec("busybox ifconfig");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			BufferedReader bf= new BufferedReader(ir);
			while ((result = bf.readLine()) != null){
				if (result.contains("HWaddr")){
					break;
				}
				Log.i("test","line: "+result);
			}
			Log.i("test","result: "+result);
			// The loop ran out of output without finding "HWaddr", leaving result null.
			if(result == null){
				return "";
			}
			if(result.length()>0 && result.contains("HWaddr")){
				mac = result.substring(result.indexOf("HWaddr")+6, result.length()-1);
				System.out.println("Mac:"+mac+" Mac.length: "+mac.length());
			}
		} catch (Exception e) {
			log.E("获取mac地址异常");
			return localMac();
		}
		return mac;
	}

	/**
	 * Returns null only for a null context; otherwise a NetEntry whose fields stay "" when no
	 * network is connected or it is neither Wi-Fi nor Ethernet.
	 */
	public static NetEntry getNetInfo(Context context) {
		if(context == null)
			return null;

		NetEntry netEntry=new NetEntry();
		String dns = "";
		String ip = "";
		String netmask="";
		String mac="";
		String gateAdress  = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

		if (networkinfo != null && networkinfo.isConnected()) {
			if(networkinfo.getType() == ConnectivityManager.TYPE_WIFI){//wifi
				WifiManager wifiMager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				DhcpInfo dhcpInfo = wifiMager.getDhcpInfo();
				WifiInfo wifiInfo = wifiMager.getConnectionInfo();
				ip = intIP2StringIP(wifiInfo.getIpAddress());
				try {
					// A SocketException leaves mac as ""; getWifiMacAddress itself returns null
					// when no wlan0 has a hardware address.
					mac = NetUtil.getWifiMacAddress();
				} catch (SocketException e) {
					e.printStackTrace();
				}
				netmask = intIP2StringIP(dhcpInfo.netmask);
				gateAdress = intIP2StringIP(dhcpInfo.gateway);
				intIP2StringIP(dhcpInfo.serverAddress);
				dns = intIP2StringIP(dhcpInfo.dns1);
			}else{
				// Ethernet values are gathered per eth interface from getprop, interface
				// enumeration and ifconfig.
				if(networkinfo.getType() == ConnectivityManager.TYPE_ETHERNET){//有线网络
					String[] intfs = NetUtil.getAllNetInterface();

					if(intfs!= null &&  intfs.length>0){
						// Each pass overwrites all five values, so with several eth interfaces the
						// last one listed decides the result.
						for (int i=0;i<intfs.length;i++){
							String intf = intfs[i];
							dns = NetUtil.getLocalDNS(intf);
							netmask = NetUtil.getLocalMask(intf);
							gateAdress = NetUtil.getLocalGATE(intf);
							mac = NetUtil.getLocalMac();
							try {
								ip =  NetUtil.getIpAddress(intf);
							} catch (SocketException e) {
								e.printStackTrace();
							}
							// 取IP前三段作为默认网关/DNS前缀
							String adr ="";
							if((StringUtil.isEmptyOrNull(dns) || StringUtil.isEmptyOrNull(netmask))
									&& !StringUtil.isEmptyOrNull(ip)){
								String[] adrs = ip.split("\\.");
								if(adrs != null && adrs.length >0){
									for (int k = 0; k < adrs.length-1; k++) {
										adr = adr + adrs[k] + ".";

									}
								}
							}
							if(StringUtil.isEmptyOrNull(dns)){
								dns = adr + "1";
							}
							if(StringUtil.isEmptyOrNull(netmask)){
								// A /24 mask, matching the three-octet prefix used for the DNS and
								// gateway defaults.
								netmask = "255.255.255.0";
							}
							if(StringUtil.isEmptyOrNull(gateAdress)){
								gateAdress = adr + "1";
							}
							if(StringUtil.isEmptyOrNull(mac)){
								// If ifconfig and sysfs gave no MAC, eth0's address is read from
								// NetworkInterface.
								mac = NetUtil.getWireMac();
							}
						}
					}

				}
			}
		}

		netEntry.setIpAdress(ip);
		netEntry.setGateWay(gateAdress);
		netEntry.setNetMask(netmask);
		netEntry.setMacAdress(mac);
		netEntry.setDns(dns);
		return netEntry;
	}

	/**
	 * Formats eth0's hardware address as uppercase, colon-separated two-digit hex, so bytes 0x0A
	 * and 0xFF give "0A:FF"; any exception, including the null getByName returns when there is no
	 * eth0, results in null.
	 */
	public static String getWireMac() {
		try {
			NetworkInterface neti = NetworkInterface.getByName("eth0");
			byte[] macByte = neti.getHardwareAddress();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < macByte.length; i++) {
				if(i!=0){
					sb.append(':');
				}
				String s = Integer.toHexString(macByte[i] & 0xFF);
				// 0+s joins the int 0 to the string, turning "a" into "0a" so every byte takes two
				// digits.
				sb.append(s.length()==1?0+s:s);
			}
			return sb.toString().toUpperCase();
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Reads the whole file into a string in 8192-char chunks; any exception is logged and gives
	 * "".
	 */
	private static String readFileNet(String filePath) {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		StringBuffer fileData = new StringBuffer();
		try {
			fileReader = new FileReader(filePath);
			bufferedReader = new BufferedReader(fileReader);
			char[] buf = new char[8192];
			int size = 0;
			while ((size = bufferedReader.read(buf)) != -1) {
				fileData.append(String.valueOf(buf, 0, size));
			}
			bufferedReader.close();
		}catch (Exception e){
			log.E("获取异常"+"readFileNet  "+e.getLocalizedMessage());
			return "";
		}
		return fileData.toString();
	}

	/**
	 * Uppercases eth0's sysfs address and keeps its first 17 characters, the length of
	 * "XX:XX:XX:XX:XX:XX", dropping anything after it such as a line ending; when readFileNet
	 * returns "", substring throws, which is caught and gives "".
	 */
	public static String localMac() {
		String mac = "";
		try {
			String path = "/sys/class/net/eth0/address";
			mac = readFileNet(path);
			mac = mac.toUpperCase().substring(0, 17);
		} catch (Exception e) {
			log.E("获取异常"+" mac /sys/class/net/eth0/address");
			return "";
		}

		return mac;
	}

	/**
	 * eth0 shortcut for getLocalDNS; getLocalDNS handles its own IOException, so this catch only
	 * sees other runtime exceptions.
	 */
	public static String localDNS() {
		String dns = "";
		try {
			dns = getLocalDNS("eth0");
		} catch (Exception e) {
			log.E("获取异常"+" dns dhcp.eth0.dns1");
			return "";
		}

		return dns;
	}

	/**
	 *  wifi MAC地址,WIFI可以Get到。
	 */
	public static String getWifiMacAddress() throws SocketException {
		// Formats each interface's hardware address with "%02X:" per byte and removes the trailing
		// colon, but keeps only wlan0's; null when no wlan0 with a non-empty address is found.
		String MacAddress=null;
		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		Log.d("TEST_BUG"," interfaceName = "+interfaces);
		while (interfaces.hasMoreElements()) {
			NetworkInterface networkInterface=interfaces.nextElement();
			byte[] mac=networkInterface.getHardwareAddress();
			if(mac==null || mac.length==0){
				continue;
			}
			StringBuilder builder=new StringBuilder();
			for(byte b:mac){
				builder.append(String.format("%02X:", b));
			}
			if(builder.length()>0){
				builder.deleteCharAt(builder.length()-1);
			}
			String macText=builder.toString();
			Log.d("TEST_BUG","interfaceName=" + networkInterface.getName() + ", mac=" + macText);
			if(networkInterface.getName().equals("wlan0")){
				Log.d("TEST_BUG"," interfaceName ="+networkInterface.getName()+", mac="+macText);
				MacAddress=macText;
			}
		}
		return MacAddress;
	}

	/**
	 * 获取所有有IPv4地址的eth网卡名称
	 */
	public static String[] getAllNetInterface(){
		ArrayList<String> netInterface = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
			while(e.hasMoreElements()){
				NetworkInterface ni = e.nextElement();
				Enumeration<InetAddress> nis = ni.getInetAddresses();
				while(nis.hasMoreElements()){
					InetAddress ia = nis.nextElement();
					if(!(ia instanceof Inet6Address)){
						String ip = ia.getHostAddress();
						if(!"127.0.0.1".equals(ip)){
							if(ni.getName().substring(0, 3).equals("eth")){
								netInterface.add(ni.getName());
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		// Stays null rather than an empty array when nothing qualifies; getNetInfo checks for null
		// before looping.
		String[] intfs = null;
		int size = netInterface.size();
		if(size>0){
			intfs = new String[size];
			for (int i=0; i<size; i++){
				intfs[i] = netInterface.get(i);
			}
		}
		return intfs;
	}



}
