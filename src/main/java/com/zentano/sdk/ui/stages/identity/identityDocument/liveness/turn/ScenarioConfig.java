package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

/**
 * What a liveness scenario shows and how it runs: the face frame, tips and animation, the
 * detector's slow (classifying) mode, a time limit, and failing when the screen comes back.
 */
public class ScenarioConfig {
    public boolean frameEnabled;
    public boolean tipsEnabled;
    public boolean animationEnabled;
    public boolean detectorMode;
    public boolean timeoutEnabled;
    public boolean failOnResume;

    public static class Builder {
        private final ScenarioConfig config = new ScenarioConfig();

        public Builder withFrame() {
            config.frameEnabled = true;
            return this;
        }

        public Builder withTips() {
            config.tipsEnabled = true;
            return this;
        }

        public Builder withAnimation() {
            config.animationEnabled = true;
            return this;
        }

        public Builder withDetectorMode() {
            config.detectorMode = true;
            return this;
        }

        public Builder withTimeout() {
            config.timeoutEnabled = true;
            return this;
        }

        public Builder withFailOnResume() {
            config.failOnResume = true;
            return this;
        }

        public ScenarioConfig build() {
            return config;
        }
    }
}
