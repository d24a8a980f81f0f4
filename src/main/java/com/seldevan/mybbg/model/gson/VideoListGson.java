/*
 * Reply whose result list holds Video rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Video;

public class VideoListGson extends MrefGson<Video> {
}
