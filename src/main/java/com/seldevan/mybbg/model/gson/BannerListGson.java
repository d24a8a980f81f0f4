/*
 * Reply whose result list holds Banner rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Banner;

public class BannerListGson extends MrefGson<Banner> {
}
