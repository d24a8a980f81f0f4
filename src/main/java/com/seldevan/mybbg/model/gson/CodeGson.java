/*
 * Reply whose result list holds Code rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Code;

public class CodeGson extends MrefGson<Code> {
}
