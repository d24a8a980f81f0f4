/*
 * Reply whose result list holds Message rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Message;

public class MessageGson extends MrefGson<Message> {
}
