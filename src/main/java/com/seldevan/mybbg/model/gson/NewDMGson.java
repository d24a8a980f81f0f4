/*
 * Reply whose result list holds NewDetails rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.NewDetails;

public class NewDMGson extends MrefGson<NewDetails> {
}
