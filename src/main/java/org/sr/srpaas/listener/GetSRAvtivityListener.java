/*
 * Callback contract that hands an AppCompatActivity to its implementer.
 */
package org.sr.srpaas.listener;

import androidx.appcompat.app.AppCompatActivity;

public interface GetSRAvtivityListener {
    void onActivity(AppCompatActivity appCompatActivity);
}
