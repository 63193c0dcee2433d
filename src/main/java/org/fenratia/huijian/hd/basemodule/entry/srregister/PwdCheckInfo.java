/*
 * Flat, Serializable holder for register settings and password rules: a set of int switches plus
 * rule fields that match PwdCheckBean.ConfigPasswordCheck by name and type. Most switch names
 * differ from those in PwdCheckBean.data, so any copying between the two must map the names by
 * hand. Fields are public and also have get/set pairs that add nothing, so both ways of access
 * reach the same value.
 */
package org.fenratia.huijian.hd.basemodule.entry.srregister;

import java.io.Serializable;

/**
 * Because it is Serializable, an instance can go whole through Java serialization; every field is
 * a primitive or a String, and both of those serialize.
 */
public class PwdCheckInfo implements Serializable {

    public int passwordEnable;
    public int registerEnable;
    public int adDomainEnable;
    public int enableDeviceGroup;
    public int id;
    public int caseSensitive;
    public int continuous;
    public String others;
    public int maxLength;
    public String formatCheck;
    /**
     * minLength and maxLength are not checked against each other, so a minimum above the maximum
     * is stored as given.
     */
    public int minLength;
    public String inputCheck;
    public int continuousNum;

    public int getPasswordEnable() {
        return passwordEnable;
    }

    public void setPasswordEnable(int passwordEnable) {
        this.passwordEnable = passwordEnable;
    }

    public int getRegisterEnable() {
        return registerEnable;
    }

    public void setRegisterEnable(int registerEnable) {
        this.registerEnable = registerEnable;
    }

    public int getAdDomainEnable() {
        return adDomainEnable;
    }

    public void setAdDomainEnable(int adDomainEnable) {
        this.adDomainEnable = adDomainEnable;
    }

    /**
     * Returns the int flag as stored; despite the is prefix it is not a boolean, so callers must
     * test it against a number.
     */
    public int isEnableDeviceGroup() {
        return enableDeviceGroup;
    }

    public void setEnableDeviceGroup(int enableDeviceGroup) {
        this.enableDeviceGroup = enableDeviceGroup;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(int caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getFormatCheck() {
        return formatCheck;
    }

    public void setFormatCheck(String formatCheck) {
        this.formatCheck = formatCheck;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public String getInputCheck() {
        return inputCheck;
    }

    public void setInputCheck(String inputCheck) {
        this.inputCheck = inputCheck;
    }

    public int getContinuousNum() {
        return continuousNum;
    }

    public void setContinuousNum(int continuousNum) {
        this.continuousNum = continuousNum;
    }
}
