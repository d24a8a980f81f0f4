/*
 * Reply whose result list holds Lotto rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Lotto;

public class LottoGson extends MrefGson<Lotto> {
}
