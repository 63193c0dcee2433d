/*
 * Declares the two calls that switch media statistics reporting on and off.
 */
package org.sr.present.business.statistic;

public interface IStatisticPresenter {

    boolean startMediaStats();

    boolean stopMediaStats();

}
