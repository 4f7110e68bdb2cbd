/*
 * Plays the Quiz tab. The test maps each recipe's ingredient names, joined with a comma and a
 * space, to the recipe name from recipes.xml, so the shown question can be solved. It then checks
 * the three answer buttons and their positions, the wrong-answer and right-answer alerts, and a
 * next question made predictable by replacing Math.random with a fixed queue of values.
 */
package de.zaldelin.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ti.modules.titanium.ui.AlertDialogProxy;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class QuizTest
{
	private final CocktailScreen screen = new CocktailScreen();
	private final AlertDialogProxy alert = screen.global("quizAlert");

	/**
	 * The answer buttons are the globals solution1 to solution3.
	 */
	private ViewProxy button(int number)
	{
		return screen.global("solution" + number);
	}

	/** The question and the three answers as the screen shows them. */
	private List<Object> question()
	{
		// A snapshot of the question text and the three button titles, compared before and after
		// an alert to see whether the question changed.
		return List.of(screen.<ViewProxy>global("questionText2").property("text"),
				button(1).property("title"), button(2).property("title"), button(3).property("title"));
	}

	@Test
	public void guessTheCocktailFromItsIngredients() throws Exception
	{
		Map<String, String> recipeByIngredients = new HashMap<>();
		for (Element recipe : screen.recipes()) {
			NodeList components = recipe.getElementsByTagName("component");
			List<String> names = new ArrayList<>();
			for (int i = 0; i < components.getLength(); i++) {
				names.add(((Element) components.item(i)).getAttribute("name"));
			}
			// Joined with a comma and a space, the same form the question text takes, so looking
			// up the shown text yields the recipe name.
			recipeByIngredients.put(String.join(", ", names), recipe.getAttribute("name"));
		}
		screen.chooseTab(4);

		String asked = recipeByIngredients.get(screen.<ViewProxy>global("questionText2").property("text"));
		// After the first draw, the first button carries the right answer.
		assertEquals(asked, button(1).property("title"));
		Set<Object> titles = new HashSet<>(List.of(asked, button(2).property("title"), button(3).property("title")));
		// A set of three means the three answers all differ.
		assertEquals(3, titles.size());
		assertTrue(recipeByIngredients.values().containsAll(titles));
		Set<Object> bottoms = new HashSet<>();
		for (int number = 1; number <= 3; number++) {
			bottoms.add(Context.toNumber(button(number).property("bottom")));
		}
		// The three buttons sit at bottoms 20, 80 and 140, in some order.
		assertEquals(Set.of(20.0, 80.0, 140.0), bottoms);

		List<Object> question = question();
		button(2).fireEvent("click");
		assertTrue(alert.isVisible());
		assertEquals("Schade", alert.property("title"));
		assertEquals("Leider Falsch!", alert.property("message"));
		// Button 0 of the wrong-answer alert closes it and leaves the question as it was.
		alert.tapButton(0);
		assertEquals(question, question());

		button(1).fireEvent("click");
		assertEquals("Gratulation", alert.property("title"));
		assertEquals("Richtig! Nächste Frage?", alert.property("message"));
		// The right-answer alert offers two buttons. Button 1 declines the next question, so the
		// question stays.
		assertEquals(2, ((List<?>) alert.property("buttonNames")).size());
		alert.tapButton(1);
		assertEquals(question, question());

		// the next question draws Tequila Sunrise, then Mojito and Virgin Colada, the solution at the bottom
		Queue<Double> randoms = new ArrayDeque<>(List.of(0.7, 0.5, 0.9, 0.1));
		Scriptable math = screen.global("Math");
		// Each call to Math.random takes the next value from the queue, and remove throws once the
		// queue is empty, so drawing the next question may use at most four numbers.
		math.put("random", math, TiProxy.function(screen.scope(), args -> randoms.remove()));
		button(1).fireEvent("click");
		// Button 0 of the right-answer alert accepts the next question.
		alert.tapButton(0);
		assertEquals(List.of("Tequila, Orangensaft, Grenadine", "Tequila Sunrise", "Mojito", "Virgin Colada"), question());
		// The solution button sits at bottom 20, the lowest of the three positions.
		assertEquals(20.0, Context.toNumber(button(1).property("bottom")), 0);
	}
}
