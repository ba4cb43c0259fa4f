/*
 * Runs a console driving-knowledge quiz: lists seven tests, reads the chosen number, builds that
 * test with buildTest, asks each question in order and ends with a score. All input goes through
 * readNumber, which returns 0 once input ends, and main treats that 0 as a stop at either prompt.
 */
package com.evnofen.driveredus.de.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuizApp
{
	/**
	 * Entry i is offered as number i + 1, and buildTest picks its row by that number minus one, so
	 * this list and that table must stay in the same order.
	 */
	static final String[] TEST_NAMES = {"Signs and right of way", "Alcohol and highway", "Traffic rules",
			"License and vehicle", "Work zones and weather", "Spanish: rules", "Spanish: safety"};
	
	public static void main(String[] args) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		
		out.println("Driving knowledge practice tests");
		for (int i = 0; i < TEST_NAMES.length; i++)
		{
			out.println((i + 1) + ". " + TEST_NAMES[i]);
		}
		int number = readNumber(in, out, "Choose a test (1-" + TEST_NAMES.length + "): ", TEST_NAMES.length);
		if (number == 0)
		{
			// Input ended at the menu, so the newline ends the open prompt line and the program
			// quits without a score.
			out.println();
			return;
		}
		
		List<QuizQuestion> test = buildTest(number);
		for (int i = 0; i < test.size(); i++)
		{
			QuizQuestion question = test.get(i);
			out.println();
			out.println("Question " + (i + 1) + " of " + test.size());
			out.println(question.question);
			for (int c = 0; c < question.choices.size(); c++)
			{
				out.println((c + 1) + ". " + question.choices.get(c));
			}
			int pick = readNumber(in, out, "Your answer (1-" + question.choices.size() + "): ", question.choices.size());
			if (pick == 0)
			{
				// Input ended mid-test, so the remaining questions stay unanswered, but the score
				// below still uses the full size, e.g. "of 50" after two answers.
				break;
			}
			// Stored on the question so both the feedback line and the later score pass read it;
			// pick 3 becomes index 2.
			question.selectedIndex = pick - 1;
			question.selectedAnswer = question.choices.get(question.selectedIndex);
			out.println(question.isCorrect() ? "Right." : "Wrong. The correct answer is: " + question.correctAnswer);
		}
		
		int right = 0;
		for (QuizQuestion question : test)
		{
			if (question.isCorrect())
			{
				right++;
			}
		}
		out.println();
		out.println("Score: " + right + " of " + test.size() + " right.");
	}
	
	/**
	 * Builds test 1 to 7 from its questions, correct answers and wrong choices: question i gets
	 * the k wrong choices from index i * k, where k is the number of wrong choices per answer.
	 */
	static List<QuizQuestion> buildTest(int number)
	{
		String[][][] tests = {
				{DrivingQuizBank.signAndRightOfWayQuestions, DriverQuizData.signAndRoadAnswers, DriverEduQuizData.trafficSituationTexts},
				{DrivingQuizBank.alcoholAndHighwayQuestions, DriverQuizData.safeDrivingAnswers, DriverEduQuizData.driverKnowledgeAnswers},
				{DrivingQuizBank.trafficRuleQuestions, DriverQuizData.ruleAnswers, DriverEduQuizData.multipleChoiceOptions},
				{DrivingQuizBank.licenseAndVehicleQuestions, DriverQuizData.licenseAnswers, DriverEduQuizData.completionPhrases},
				{DrivingQuizBank.workZoneAndWeatherQuestions, DriverQuizData.maneuverAnswers, DriverEduQuizData.shortAnswerOptions},
				{DrivingQuizBank.spanishRulesQuestions, DriverQuizData.spanishRoadAnswers, DriverEduQuizData.spanishTexts},
				{DrivingQuizBank.spanishSafetyQuestions, DriverQuizData.spanishManeuverAnswers, DriverEduQuizData.spanishOptions}};
		String[] questions = tests[number - 1][0];
		String[] answers = tests[number - 1][1];
		String[] wrong = tests[number - 1][2];
		// Integer division gives wrong choices per question, e.g. 168 entries for 56 answers gives
		// k = 3, so question i = 4 takes entries 12 to 14; too few entries make subList throw
		// IndexOutOfBoundsException.
		int k = wrong.length / answers.length;
		
		List<QuizQuestion> test = new ArrayList<QuizQuestion>();
		for (int i = 0; i < questions.length; i++)
		{
			test.add(new QuizQuestion(questions[i], answers[i], Arrays.asList(wrong).subList(i * k, i * k + k)));
		}
		return test;
	}
	
	/**
	 * Asks until a number from 1 to max is typed and returns it, or 0 when input ends.
	 */
	static int readNumber(BufferedReader in, PrintStream out, String prompt, int max) throws IOException
	{
		while (true)
		{
			out.print(prompt);
			String line = in.readLine();
			if (line == null)
			{
				return 0;
			}
			try
			{
				// Spaces around the number are allowed; blank lines, 0 and values above max all
				// repeat the prompt.
				int number = Integer.parseInt(line.trim());
				if (number >= 1 && number <= max)
				{
					return number;
				}
			}
			catch (NumberFormatException e)
			{
				// Not a number: ask again.
			}
		}
	}
}
