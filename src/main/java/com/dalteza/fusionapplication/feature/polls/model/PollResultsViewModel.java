package com.dalteza.fusionapplication.feature.polls.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Poll results as the results list shows them. The lists are aligned by index: entry i of ids,
 * labels and percentages is one answer. selectedAnswerIds holds the answers the user picked.
 */
public class PollResultsViewModel {

    public List<Integer> ids = new ArrayList<>();

    public List<String> labels = new ArrayList<>();

    public List<Float> percentages = new ArrayList<>();

    public List<Integer> selectedAnswerIds = new ArrayList<>();
}
