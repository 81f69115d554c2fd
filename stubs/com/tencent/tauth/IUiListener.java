/*
 * Stand-in for the QQ SDK's IUiListener (a sign-in and share service that can't be had here): how a
 * login or share call ends.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
