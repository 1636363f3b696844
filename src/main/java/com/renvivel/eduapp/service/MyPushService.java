package com.renvivel.eduapp.service;

import cn.jpush.android.service.JCommonService;

/**
 PushService：JPush Push进程所依赖的Service
 */

public class MyPushService extends JCommonService {
}
