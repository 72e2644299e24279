/*
 * Selects whether DaoConfig.initIdentityScope gives a session's DAO an identity scope.
 */
package com.tencent.mtt.common.dao.identityscope;

/**
 * None: every load builds a new entity. Session: a session hands out one entity per key.
 */
public enum IdentityScopeType {
    None, Session
}
