/*
 * Fills ARouter's Warehouse indexes by hand from fixed route, interceptor and provider tables.
 * Route groups go into groupsIndex, the three priority tables go into interceptorsIndex, and the
 * two provider tables go into providersIndex. Each loadInto adds its entries to the map passed in.
 * The method is synchronized and does nothing once groupsIndex holds anything, so repeat calls add
 * nothing.
 */
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;

import app.router.ArouterRouteGroup;
import app.router.BookshelfRouteGroup;
import app.router.BookstoreRouteGroup;
import app.router.CommonUserRouteGroup;
import app.router.EmptyRouteTable;
import app.router.IndexRouteGroup;
import app.router.MaxPriorityProviders;
import app.router.NearMaxPriorityProviders;
import app.router.Priority10Providers;
import app.router.ReaderRouteGroup;
import app.router.SearchRouteGroup;
import app.router.WebBrowserRouteGroup;
import app.router.WelfareRouteGroup;

/**
 * ARouter finds no route classes by scanning dex files here, so the app hands its roots,
 * interceptor groups and provider groups to ARouter's Warehouse itself, before ARouter.init.
 */
public final class RouteRegistry {
    private RouteRegistry() {
    }

    public static synchronized void register() {
        // Only groupsIndex is checked: if any other code has put a group there first, none of the
        // tables below is loaded.
        if (!Warehouse.groupsIndex.isEmpty()) {
            return;
        }
        new ArouterRouteGroup().loadInto(Warehouse.groupsIndex);
        new BookshelfRouteGroup().loadInto(Warehouse.groupsIndex);
        new BookstoreRouteGroup().loadInto(Warehouse.groupsIndex);
        new CommonUserRouteGroup().loadInto(Warehouse.groupsIndex);
        new IndexRouteGroup().loadInto(Warehouse.groupsIndex);
        new ReaderRouteGroup().loadInto(Warehouse.groupsIndex);
        new SearchRouteGroup().loadInto(Warehouse.groupsIndex);
        new WebBrowserRouteGroup().loadInto(Warehouse.groupsIndex);
        new WelfareRouteGroup().loadInto(Warehouse.groupsIndex);
        // These three tables fill the interceptor index, not the group index.
        new MaxPriorityProviders().loadInto(Warehouse.interceptorsIndex);
        new NearMaxPriorityProviders().loadInto(Warehouse.interceptorsIndex);
        new Priority10Providers().loadInto(Warehouse.interceptorsIndex);
        new ARouter$$Providers$$arouterapi().loadInto(Warehouse.providersIndex);
        new EmptyRouteTable().loadInto(Warehouse.providersIndex);
    }
}
