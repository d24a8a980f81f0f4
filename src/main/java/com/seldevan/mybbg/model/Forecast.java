package com.seldevan.mybbg.model;

public class Forecast {
}
