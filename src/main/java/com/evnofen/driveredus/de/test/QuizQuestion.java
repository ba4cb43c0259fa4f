/*
 * Holds one multiple-choice question, mixes the correct answer into the given choices in random
 * order, and checks the chosen answer against it.
 */
package com.evnofen.driveredus.de.test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizQuestion
{
	public String question;
	public String correctAnswer;
	public int selectedIndex = -1;
	public List<String> choices;
	public String selectedAnswer;
	
	public QuizQuestion(String question, String correctAnswer, List<String> choices)
	{
		this.question = question;
		this.correctAnswer = correctAnswer;
		// Copies the list, so adding the correct answer and shuffling leave the caller's list
		// unchanged.
		this.choices = new ArrayList<String>(choices);
		this.choices.add(correctAnswer);
		
		Collections.shuffle(this.choices);
	}
	
	public boolean isCorrect()
	{
		// An unset, null selectedAnswer gives false here; selectedIndex is not consulted.
		return correctAnswer.equals(selectedAnswer);
	}
}
