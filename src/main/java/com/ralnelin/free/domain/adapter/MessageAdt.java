package com.ralnelin.free.domain.adapter;

/**
 * 消息
 */
public class MessageAdt {
}
