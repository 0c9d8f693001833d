package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean;

import com.dorverix.lyklibrary.bean.HttpListResult;

//排查任务实体列表数据（一个类）
public class PaiChaRenWuList extends HttpListResult<PaiChaRenWuBean> {
}
