/*
 * Collects the four rule lists that NetMonitorInterceptor reads in its constructor; each setter
 * stores the given list as is and returns the builder for chaining. Each list holds regexes
 * matched against the whole value, and a list left empty or set to null accepts everything.
 */
package com.ixvoro.android.netmonitor.interceptor;

import java.util.ArrayList;
import java.util.List;

public class RuleBuilder {

    List<String> hostWhiteRules = new ArrayList<>();
    List<String> urlWhiteRules = new ArrayList<>();
    List<String> methodRules = new ArrayList<>();
    List<String> statusRules = new ArrayList<>();

    public RuleBuilder setMethodRules(List<String> methodRules) {
        this.methodRules = methodRules;
        return this;
    }

    public RuleBuilder setStatusRules(List<String> statusRules) {
        this.statusRules = statusRules;
        return this;
    }

    public RuleBuilder setHostWhiteRules(List<String> hostWhiteRules) {
        this.hostWhiteRules = hostWhiteRules;
        return this;
    }

    public RuleBuilder setUrlWhiteRules(List<String> urlWhiteRules) {
        this.urlWhiteRules = urlWhiteRules;
        return this;
    }

}
