package cn.com.brivotia.jce.provider.symmetric;

import java.util.HashMap;

/** Stand-in for the vendor JCE provider's AES mappings (not served): algorithm names to their classes. */
public class AESMappings extends HashMap<String, String> {
}
