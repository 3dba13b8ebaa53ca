package net.nend.android;

/** Stand-in for nend's user attributes for targeting (not served by a registry; no network). The stand-in targets no one. */
public class NendAdUserFeature {
    public enum Gender { MALE, FEMALE }

    private NendAdUserFeature() {
    }

    public static class Builder {
        /**
         * Ignored in this stub, unlike nend, which keeps the age for targeting.
         */
        public Builder setAge(int age) {
            return this;
        }

        public Builder setGender(Gender gender) {
            return this;
        }

        public NendAdUserFeature build() {
            return new NendAdUserFeature();
        }
    }
}
