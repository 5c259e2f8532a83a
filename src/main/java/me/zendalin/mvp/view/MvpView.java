package me.zendalin.mvp.view;

/**
 * A base view in a MVP context
 */

public interface MvpView {
}
