package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Assistant;
import com.zaldator.m18common.model.AssistantEBI;

import java.util.ArrayList;
import java.util.List;

/** The assistant chatted with, as its settings screens edit it, and the dashboards (EBI) it may read. */
public class AssistantViewModel {
    private Assistant assistant;
    private List<AssistantEBI> ebis = new ArrayList<>();

    public Assistant getAssistant() {
        return assistant;
    }

    public void setAssistant(Assistant assistant) {
        this.assistant = assistant;
    }

    public List<AssistantEBI> getEbis() {
        return ebis;
    }

    public void setEbis(List<AssistantEBI> ebis) {
        this.ebis = ebis;
    }
}
