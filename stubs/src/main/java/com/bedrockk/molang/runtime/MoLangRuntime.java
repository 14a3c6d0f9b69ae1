// Stand-in for the MoLang runtime: its environment's query struct; MoLang itself can't be had, so
// scripts are not evaluated.
package com.bedrockk.molang.runtime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoLangRuntime {
    private final Environment environment = new Environment();

    public Environment getEnvironment() {
        return environment;
    }

    public void execute(List<String> scripts) {
    }

    public static class Environment {
        public Map<String, Object> query = new HashMap<>();
    }
}
