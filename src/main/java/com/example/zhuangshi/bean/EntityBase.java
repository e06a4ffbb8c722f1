/*
 * 数据库实体的基类：保存自增主键 id，查询按它排序。
 */
package com.example.zhuangshi.bean;

public class EntityBase {
    /**
     * Each instance, including any subclass instance, holds this int, which is zero until
     * assigned.
     */
    private int id;
}
