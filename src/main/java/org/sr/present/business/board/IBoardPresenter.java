/*
 * Marker contract for the board presenter; it declares no methods.
 */
package org.sr.present.business.board;

public interface IBoardPresenter {
}
