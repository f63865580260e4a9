/*
 * Builder calls may come in any order: the last n and the last a(Class) win, a field never set
 * stays null, and a() copies both into a new SceneAdParams, whose channel SceneAdSdk's
 * deviceActivate reads back through getChannel.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

/**
 * Stand-in for the ad SDK's start parameters (see SceneAdSdk in stubs/). The builder takes every
 * setting the app chains; it keeps the channel and the statistics class, the only ones the
 * stand-in uses.
 */
public final class SceneAdParams {
    private final String channel;
    private final Class<? extends IThirdPartyStatistics> statistics;

    private SceneAdParams(Builder builder) {
        channel = builder.channel;
        statistics = builder.statistics;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getChannel() {
        return channel;
    }

    public static final class Builder {
        private String channel;
        private Class<? extends IThirdPartyStatistics> statistics;

        public Builder n(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder a(Class<? extends IThirdPartyStatistics> statistics) {
            this.statistics = statistics;
            return this;
        }

        /**
         * This setter and every one below it ignore their argument and return the same builder, so
         * chaining them leaves the built params unchanged.
         */
        public Builder a(SceneAdSdk.a_2 value) {
            return this;
        }

        public Builder a(d_2 value) {
            return this;
        }

        public Builder a(c_2 value) {
            return this;
        }

        public Builder a(String value) {
            return this;
        }

        public Builder b(String value) {
            return this;
        }

        public Builder c(String value) {
            return this;
        }

        public Builder d(String value) {
            return this;
        }

        public Builder K(String value) {
            return this;
        }

        public Builder P(String value) {
            return this;
        }

        public Builder m(String value) {
            return this;
        }

        public Builder r(String value) {
            return this;
        }

        public Builder q(String value) {
            return this;
        }

        public Builder p(String value) {
            return this;
        }

        public Builder g(String value) {
            return this;
        }

        public Builder h(String value) {
            return this;
        }

        public Builder s(String value) {
            return this;
        }

        public Builder z(String value) {
            return this;
        }

        public Builder O(String value) {
            return this;
        }

        public Builder A(String value) {
            return this;
        }

        public Builder x(String value) {
            return this;
        }

        public Builder y(String value) {
            return this;
        }

        public Builder B(String value) {
            return this;
        }

        public Builder j(String value) {
            return this;
        }

        public Builder k(String value) {
            return this;
        }

        public Builder l(String value) {
            return this;
        }

        public Builder E(String value) {
            return this;
        }

        public Builder F(String value) {
            return this;
        }

        public Builder G(String value) {
            return this;
        }

        public Builder J(String value) {
            return this;
        }

        public Builder I(String value) {
            return this;
        }

        public Builder N(String value) {
            return this;
        }

        public Builder M(String value) {
            return this;
        }

        public Builder w(String value) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder g(boolean value) {
            return this;
        }

        public Builder j(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder i(boolean value) {
            return this;
        }

        public Builder a(int value) {
            return this;
        }

        public Builder b(int value) {
            return this;
        }

        public Builder c(int value) {
            return this;
        }

        public Builder c(Class<?> value) {
            return this;
        }

        public Builder d(Class<?> value) {
            return this;
        }

        public SceneAdParams a() {
            return new SceneAdParams(this);
        }
    }
}
