package com.android.grrb.workenum.bean;

/**
 * Argument of the page script's refreshNotify(...), serialized with Gson. Callers set no
 * fields, so it serializes as {}.
 */
public class JsUserInfo {
}
