/*
 * Reply whose result list holds Tip rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Tip;

public class TipGson extends MrefGson<Tip> {
}
